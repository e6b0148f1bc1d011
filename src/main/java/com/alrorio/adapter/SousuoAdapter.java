package com.alrorio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerex.R;

import java.util.List;

/**
 * 热词：每行是 [名次, 关键词]
 */
public class SousuoAdapter extends BeanAdapter<List> {

	public SousuoAdapter(Context context, List<List> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflate(R.layout.sousuo_item, convertView, parent);
		setText(row, R.id.number, (String) list.get(position).get(0));
		setText(row, R.id.text, (String) list.get(position).get(1));
		return row;
	}
}
