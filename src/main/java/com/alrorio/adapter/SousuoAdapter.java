package com.alrorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.R;

import java.util.List;

/**
 * 热词：每行是 [名次, 关键词]
 */
public class SousuoAdapter extends BaseAdapter {
	private Context context;
	private List<List> list;

	public SousuoAdapter(Context context, List<List> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sousuo_item, parent, false);
		}
		List row = list.get(position);
		((TextView) convertView.findViewById(R.id.number)).setText((String) row.get(0));
		((TextView) convertView.findViewById(R.id.text)).setText((String) row.get(1));
		return convertView;
	}
}
