/*
 * Feeds hand-built JSON straight to the parse methods of both DataService classes, with no
 * Robolectric runner, and checks the values the screens read. The first class's parsers are
 * expected to throw JSONException on a missing key. The second class's feed parsers are expected
 * to return null on bad input instead.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alrorio.entity.TotalGygBean;
import com.alrorio.entity.XihuanBean;
import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.alrorio.service.DataService;

import java.net.ServerSocket;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;

/** The parse rules the screens rest on, through both DataService classes. */
public class ParsingTest {

	/**
	 * Builds a JSON array of n goods, where item i has num_iid "i" and title "ti". A comma goes
	 * before every item except the first; n = 0 gives "[]".
	 */
	private static String goods(int n) {
		StringBuilder s = new StringBuilder("[");
		for (int i = 0; i < n; i++) {
			s.append(i > 0 ? "," : "").append("{\"num_iid\":\"").append(i)
					.append("\",\"title\":\"t").append(i).append("\",\"now_price\":\"1\",")
					.append("\"origin_price\":\"2\",\"discount\":\"5\",\"pic_url\":\"p\"}");
		}
		return s.append("]").toString();
	}

	@Test
	public void zhaoYiZhaoKeepsIsEndAndItems() throws Exception {
		TotalGygBean total = DataService.parseZhaoYiZhao("{\"is_end\":\"1\",\"list\":[{\"title\":\"a\","
				+ "\"sold\":\"3\",\"pic_path\":\"p\",\"price\":\"9\",\"price_with_rate\":\"4\","
				+ "\"discount\":\"4.4\",\"item_id\":\"77\"}]}");
		assertEquals("1", total.getIs_end());
		assertEquals("77", total.getBean().get(0).getItem_id());
		// Null input must give null rather than throw.
		assertNull(DataService.parseZhaoYiZhao(null));
	}

	@Test
	public void xihuanPairsItemsAndKeepsALoneLastOne() throws Exception {
		// Items are packed two to a row. Five items give the rows (0,1), (2,3) and (4), so row 1
		// holds item 3 as its second and row 2 holds item 4 alone with getIs2 false. Four items
		// give two full rows.
		List<XihuanBean> odd = DataService.parseXihuan("{\"data\":" + goods(5) + "}");
		assertEquals(3, odd.size());
		assertTrue(odd.get(1).getIs2());
		assertEquals("3", odd.get(1).getNum_iid2());
		assertFalse(odd.get(2).getIs2());
		assertEquals("4", odd.get(2).getNum_iid());
		List<XihuanBean> even = DataService.parseXihuan("{\"data\":" + goods(4) + "}");
		assertEquals(2, even.size());
		assertTrue(even.get(1).getIs2());
	}

	@Test
	public void miaoshaTagsMoveOnAcrossAGap() throws Exception {
		List<ZhaoyizhaoTupianBean> slots = DataService.parseMiaohaFenLei("{\"data\":["
				+ "{\"title\":\"5:00\",\"id\":\"5\"},{\"title\":\"6:00\",\"id\":\"6\"},"
				+ "{\"title\":\"8:00\",\"id\":\"8\"}]}");
		// The expected positions for ids 5, 6 and 8 are 5, 5 and 6. Across the missing hour
		// between 6 and 8, the position moves on by one, and the slot keeps its own id 8.
		assertEquals(5, slots.get(0).getPosition());
		assertEquals(5, slots.get(1).getPosition());
		assertEquals(6, slots.get(2).getPosition());
		assertEquals("8", slots.get(2).getCid());
	}

	@Test
	public void keywordsReadTodayAndThisWeek() throws Exception {
		String s = "[{\"list\":[[\"1\",\"a\"],[\"2\",\"b\"]]},{\"list\":[[\"1\",\"c\"]]}]";
		// parseKeywords0 reads the first object's list and parseKeywords1 the second. Each entry
		// is a two-element array whose index 1 holds the word.
		List<List> today = DataService.parseKeywords0(s);
		assertEquals(2, today.size());
		assertEquals("b", today.get(1).get(1));
		assertEquals("c", DataService.parseKeywords1(s).get(0).get(1));
	}

	@Test
	public void aMissingKeyThrows() throws Exception {
		// A list without is_end, and an object lacking the keys the picture parser reads, must
		// each raise JSONException.
		try {
			DataService.parseZhaoYiZhao("{\"list\":[]}");
			fail();
		} catch (JSONException expected) {
		}
		try {
			DataService.parseZhaoyizhaoTupian("{\"女人街\":[]}");
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void feedParsersGiveNullOnMalformedInput() {
		// Each of these inputs is malformed or lacks a field the parser reads, and each parser
		// must return null for it.
		String bad = "{\"data\":[{\"id\":\"1\"}]}";
		assertNull(com.galvelor.service.DataService.parseJhs(bad));
		assertNull(com.galvelor.service.DataService.parseJkj("not json"));
		assertNull(com.galvelor.service.DataService.parseTttj("{}"));
		assertNull(com.galvelor.service.DataService.parseJhsOther("{\"data\":[]}"));
		assertNull(com.galvelor.service.DataService.parseTttjOther("["));
		assertNull(com.galvelor.service.DataService.parseTttjAndZkbId("{\"data\":[{\"name\":\"x\"}]}"));
		assertNull(com.galvelor.service.DataService.parseJkjId("{\"data\":[{\"id\":\"1\"}]}"));
		assertNull(com.galvelor.service.DataService.parseAdvice("{\"data\":[{\"title\":\"x\"}]}"));
	}

	@Test
	public void failedRequestGivesNull() throws Exception {
		// Binding port 0 and then closing the socket leaves a local port with nothing listening.
		// The request then fails to connect, and the method must return null.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		assertNull(com.galvelor.service.DataService
				.getByteArrayDataFromServer("http://127.0.0.1:" + port + "/"));
	}
}
