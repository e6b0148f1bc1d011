/*
 * Receives push-service broadcasts and branches on the action string. The message and bind-result
 * branches read their extras into locals. The notification-click branch parses the custom JSON
 * content, maps its "tag" to an activity and starts that activity in a new task. JSON errors are
 * caught and logged, so a bad click payload opens nothing.
 */
package com.alrorio.baidupush;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alrorio.util.HttpUrl;
import com.alrorio.zkb.WelcomeActivity;
import com.galvelor.zkb.GengduoActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver，通知被点击时按tag打开对应页面
 * 
 */
public class PushMessageReceiver extends BroadcastReceiver {
	/** TAG用来标识当前类，可更换 */
	public static final String TAG = PushMessageReceiver.class.getSimpleName();
	AlertDialog.Builder builder;
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			// 获取消息内容
			String message = intent.getExtras().getString(
					"message_string");

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
			// 处理绑定等方法的返回数据

			// 获取方法
			String method = intent
					.getStringExtra("method");
			// 方法返回错误码。若绑定返回错误（非0），则应用将不能接收通知。
			int errorCode = intent.getIntExtra(
					"error_msg", 0);
			String content = new String(
					intent.getByteArrayExtra("content"));
		 
		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			// The JSON set on the notification as custom content; its "tag" field selects the page
			// to open.
			String customJson = intent.getExtras().getString("extra_extra_custom_content");
			try {
				// Malformed JSON or a missing "tag" raises JSONException, which the handler below
				// logs, and no activity starts.
				JSONObject json  = new JSONObject(customJson);
				String tag = json.getString("tag");
				Intent intent_page = new Intent();
					// NEW_TASK is required because the activity is started from a receiver context
					// rather than from an activity.
					intent_page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				// Tag 1 opens WelcomeActivity. Tag 2 opens GengduoActivity with HttpUrl.push_url
				// passed as "url".
				switch (Integer.valueOf(tag)) {
					
				case 1:intent_page.setClass(context, WelcomeActivity.class);
					break;
				
				case 2:intent_page.setClass(context, GengduoActivity.class);
					    intent_page.putExtra("url", HttpUrl.push_url);
					break;
				
					
				default:
					// Any other tag names no page, so no activity starts.
					return;
				}
				
				// Reached only for tags 1 and 2, because the default case returns first.
				context.startActivity(intent_page);
					
				
			} catch (JSONException e) {
				// The failure is only logged at debug level, and the broadcast is otherwise
				// ignored.
				Log.d(TAG,"parse message as json exception " + e);
			}
			
		} 
	}

}
