package com.alrorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.ixmerex.R;

import java.util.List;

public class ZhaoyizhaoAdapter extends BaseAdapter {
	private Context context;
	private List<ZhaoyizhaoTupianBean> list;

	public ZhaoyizhaoAdapter(Context context, List<ZhaoyizhaoTupianBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.zhaoyizhao_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getTitle());
		return convertView;
	}
}
