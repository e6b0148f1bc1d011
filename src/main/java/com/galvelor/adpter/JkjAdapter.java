/*
 * Shows 9.9 goods rows with the same layout and binding as JhsAdapter.
 */
package com.galvelor.adpter;

import android.content.Context;

import com.galvelor.entity.JkjBean;

import java.util.List;

public class JkjAdapter extends JhsAdapter {

	public JkjAdapter(Context context, List<JkjBean> list) {
		super(context, list);
	}
}
