/*
 * Sets the flag extra to "fenlei" before the inherited onCreate reads it from the intent.
 */
package com.galvelor.zkb;

import android.os.Bundle;

import com.alrorio.zkb.TabWodeActivity;

/**
 * 设置：即"我的"页面，从分类页打开，所以返回键只关闭它自己。
 */
public class SettingActivity extends TabWodeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("flag", "fenlei");
		super.onCreate(savedInstanceState);
	}
}
