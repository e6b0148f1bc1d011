package com.alrorio.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixmerex.R;

import java.util.ArrayList;
import java.util.List;

public class PageDataUtil {

	/**
	 * The three pages of a category screen: by price, by popularity and by sales.
	 */
	public static List<View> getPageListZyz(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		List<View> pageList = new ArrayList<View>();
		pageList.add(inflater.inflate(R.layout.page_content0, null));
		pageList.add(inflater.inflate(R.layout.page_content1, null));
		pageList.add(inflater.inflate(R.layout.page_content2, null));
		return pageList;
	}
}
