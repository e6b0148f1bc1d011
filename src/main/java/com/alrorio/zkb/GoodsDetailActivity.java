/*
 * Turns the id extra into the goods link under "url" before the inherited onCreate reads the
 * intent.
 */
package com.alrorio.zkb;

import android.os.Bundle;

import com.alrorio.util.HttpUrl;

/**
 * 商品详情：调用方给出商品 id 和 title，这里拼出商品链接后交给 galvelor 的详情页显示。
 */
public class GoodsDetailActivity extends com.galvelor.zkb.GoodsDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("url", HttpUrl.goods_url + getIntent().getStringExtra("id"));
		super.onCreate(savedInstanceState);
	}
}
