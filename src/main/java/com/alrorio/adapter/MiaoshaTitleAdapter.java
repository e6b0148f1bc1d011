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

/**
 * 秒杀时间段：flag 为 1 的时间段画成选中状态
 */
public class MiaoshaTitleAdapter extends BaseAdapter {
	private Context context;
	private List<ZhaoyizhaoTupianBean> list;

	public MiaoshaTitleAdapter(Context context, List<ZhaoyizhaoTupianBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.miaosha_title_item, parent, false);
		}
		TextView time = (TextView) convertView.findViewById(R.id.time);
		time.setText(list.get(position).getTitle());
		time.setSelected(list.get(position).getFlag() == 1);
		return convertView;
	}
}
