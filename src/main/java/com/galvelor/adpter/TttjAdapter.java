/*
 * Shows specials goods rows with the same layout and binding as JhsAdapter.
 */
package com.galvelor.adpter;

import android.content.Context;

import com.galvelor.entity.TttjBean;

import java.util.List;

public class TttjAdapter extends JhsAdapter {

	public TttjAdapter(Context context, List<TttjBean> list) {
		super(context, list);
	}
}
