/*
 * Drains an input stream into a byte array through a 1024-byte copy loop and parses such bytes as
 * a JSON object; read closes the input once copying ends, while copyStream closes neither stream.
 */
package com.alrorio.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class StreamTool {

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] read(InputStream inputStream) throws Exception {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		copyStream(inputStream, outputStream);
		inputStream.close();
		return outputStream.toByteArray();
	}

	public static void copyStream(InputStream inputStream, OutputStream outputStream)
			throws Exception {
		byte[] buffer = new byte[1024];
		int len = 0;
		// Each pass writes only the len bytes just read, not the whole buffer.
		while ((len = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, len);
		}
	}

	public static JSONObject inputStream2JSONObject(InputStream inputStream)
			throws Exception {
		return new JSONObject(new String(read(inputStream)));
	}
}
