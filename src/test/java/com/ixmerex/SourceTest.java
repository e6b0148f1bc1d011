/*
 * Calls the static parsers of both Source classes through the HTTP proxy server that TestSupport
 * starts, and checks what each makes of the answers: catalog paging, browse lists, flash-sale
 * slots, deal feeds with their page counts, and category menus. It also checks that some calls
 * return null when the network fails. The last test runs its own loopback server instead, which
 * sends one fixed JSON shape.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrorio.entity.TotalGygBean;
import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.alrorio.service.Source;
import com.alrorio.util.HttpUrl;
import com.galvelor.entity.FenleiBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service calls, through both Source classes, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SourceTest {
	/**
	 * Asks for category 101, sorted by price ascending ("p"), with prices from 0 to 300. Callers
	 * append the start offset.
	 */
	private static final String CATALOG = "http://api.catalog.example/view/tmzk_api.php?cid=101&sort=p&price=0,300&start=";
	/**
	 * Callers append the model name, which the server uses to choose its answer.
	 */
	private static final String FEEDS = "http://app.api.deals.example/newapps/zhekoubao/api/index.php?model=";

	@Before
	public void setUp() throws Exception {
		// The server starts only once per run, but each call sets the proxy port again. That
		// undoes any breakNetwork call made by an earlier test.
		TestSupport.server();
	}

	@Test
	public void catalogPagesEndWithIsEnd() throws Exception {
		// The server sends pages of 30 and sets is_end to "1" once start + 30 reaches the list
		// size. Here 0 + 30 is short of the 40 matching items, so is_end is "0".
		TotalGygBean first = Source.getZhaoYiZhao(CATALOG + 0);
		assertEquals("0", first.getIs_end());
		assertEquals(30, first.getBean().size());
		// At start 30 only items 30 to 39 remain, and 30 + 30 >= 40 gives "1".
		TotalGygBean last = Source.getZhaoYiZhao(CATALOG + 30);
		assertEquals("1", last.getIs_end());
		assertEquals(10, last.getBean().size());
		// price_with_rate carries each item's sale price, which the "p" sort puts in ascending
		// order.
		assertTrue(Double.parseDouble(first.getBean().get(0).getPrice_with_rate()) <= Double
				.parseDouble(first.getBean().get(1).getPrice_with_rate()));
	}

	@Test
	public void browseListsComeFromTheStandIn() throws Exception {
		// These counts and words come from the server's data.json file.
		assertEquals(15, Source.getXihuan(HttpUrl.xihuan_url).size());
		Map<String, List<ZhaoyizhaoTupianBean>> groups = Source.getZhaoyizhaoTupian(HttpUrl.gyg_remen_url);
		assertEquals(7, groups.size());
		assertEquals("连衣裙", groups.get("女人街").get(0).getTitle());
		// Each ranking entry is a [rank, word] pair, so get(1) is the word. Search requests raise
		// today's counts on the one server kept for the whole run, so a search made before this
		// test could reorder the daily ranking.
		assertEquals("连衣裙", Source.getKeyWords0(HttpUrl.keywords_url).get(0).get(1));
		assertEquals("面膜", Source.getKeyWords1(HttpUrl.keywords_url).get(1).get(1));
	}

	@Test
	public void flashSaleSlotsAndTheirProducts() throws Exception {
		// The distinct hours come out of a TreeSet in ascending order, so with one slot per hour,
		// index 12 is noon.
		List<ZhaoyizhaoTupianBean> slots = Source.getMiaoshaFenLei(HttpUrl.xianshi_time + 1);
		assertEquals(24, slots.size());
		assertEquals("12:00", slots.get(12).getTitle());
		assertEquals("12", slots.get(12).getCid());
		// Products are filtered by day and hour. An item's status is the third value of its flash
		// entry.
		assertEquals(1, Source.getProducts(HttpUrl.xianshi_data + "1&id=12").size());
		assertEquals("0", Source.getProducts(HttpUrl.xianshi_data + "0&id=4").get(0).getStatus());
	}

	@Test
	public void feedsPageAndCount() throws Exception {
		// Pages hold 20 rows, and totalPage is the item count rounded up to pages of 20, so "4"
		// means 61 to 80 items.
		assertEquals(20, com.galvelor.service.Source.getJhs(FEEDS + "jhs_data").size());
		assertEquals("4", com.galvelor.service.Source.getJhsOther(FEEDS + "jhs_data").getTotalPage());
		// This feed keeps only items at half price or less, that is, where now * 2 <= price.
		assertEquals(20, com.galvelor.service.Source.getTttj(FEEDS + "tttj_data").size());
		assertEquals("3", com.galvelor.service.Source.getTttjOther(FEEDS + "tttj_data").getTotalPage());
		// With no cid every item passes the menu step, and then only items at 9.9 or less are
		// kept, without paging.
		assertEquals(4, com.galvelor.service.Source.getJkj("http://jkjby.dealsapp.example/jkjby/view/etao99.php").size());
	}

	@Test
	public void categoryListsKeepTheMenuOrderAndFailAsNull() throws Exception {
		// Each entry's id is a list address ending in cid = position + 1, so index 2 asks for the
		// items of the third menu name.
		List<FenleiBean> jkj = com.galvelor.service.Source
				.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list");
		assertEquals(10, jkj.size());
		assertEquals(1, com.galvelor.service.Source.getJkj(jkj.get(2).getId()).size());
		// The part of the model name before "_" picks the menu whose names are numbered.
		assertEquals(12, com.galvelor.service.Source.getTttjAndZkbId(FEEDS + "tttj_cate_list").size());
		assertEquals(17, com.galvelor.service.Source.getTttjAndZkbId(FEEDS + "jhs_cate_list").size());
		// From here on every request goes to a closed port, and each of these three calls returns
		// null instead of throwing.
		TestSupport.breakNetwork();
		assertNull(com.galvelor.service.Source.getTttjAndZkbId(FEEDS + "tttj_cate_list"));
		assertNull(com.galvelor.service.Source.getJkjId("http://app.api.dealsapp.example/cnine/api/index.php?model=cate_list"));
		assertNull(com.galvelor.service.Source.getAdvices(FEEDS + "advice"));
	}

	/** The calls no screen makes, against a tiny server answering this test's own JSON. */
	@Test
	public void unusedCallsParseTheirShapes() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				String row = "{\"num_iid\":\"9\",\"title\":\"t\",\"pic_url\":\"p\",\"now_price\":\"1\","
						+ "\"origin_price\":\"2\",\"discount\":\"5\",\"total_love_number\":\"3\","
						+ "\"deal_num\":\"4\",\"click\":\"6\",\"iphoneimg\":\"i\",\"zid\":\"z\","
						+ "\"click_url\":\"c\",\"method\":\"m\",\"tab\":\"b\",\"url\":\"u\",\"link\":\"l\"}";
				// Path /list gets the rows under "list" and every other path gets them under
				// "data". Each answer carries two identical rows with every field the parsers
				// read.
				String key = ex.getRequestURI().getPath().equals("/list") ? "list" : "data";
				byte[] body = ("{\"" + key + "\":[" + row + "," + row + "]}").getBytes("UTF-8");
				ex.sendResponseHeaders(200, body.length);
				OutputStream os = ex.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals("t", Source.getProduct(base + "/list").get(1).getTitle());
			assertEquals("9", Source.getProduct1(base + "/data").get(0).getId());
			assertEquals(2, Source.getProduct2(base + "/data").size());
			// For this shape getProduct3 leaves the title unset, even though the row carries one.
			assertNull(Source.getProduct3(base + "/data").get(0).getTitle());
			assertEquals(2, Source.getProduct4(base + "/data").size());
			assertEquals("t", Source.getFenlei(base + "/data").get(0).getTitle());
			assertEquals("t", Source.getZkd(base + "/data").get(0).getTitle());
			assertEquals("u", com.galvelor.service.Source.getAdvices(base + "/data").get(0).getUrl());
			assertEquals("l", new com.alrorio.adwebview.DataParsing()
					.getNewAd(org.robolectric.RuntimeEnvironment.getApplication(), base + "/new").get(1).getAdLink());
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
