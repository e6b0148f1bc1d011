package com.alrorio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.ixmerex.R;

import java.util.List;

public class ZhaoyizhaoAdapter extends BeanAdapter<ZhaoyizhaoTupianBean> {

	public ZhaoyizhaoAdapter(Context context, List<ZhaoyizhaoTupianBean> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflate(R.layout.zhaoyizhao_item, convertView, parent);
		setText(row, R.id.name, list.get(position).getTitle());
		return row;
	}
}
