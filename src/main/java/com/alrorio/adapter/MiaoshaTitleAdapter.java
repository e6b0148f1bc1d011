package com.alrorio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.ixmerex.R;

import java.util.List;

/**
 * 秒杀时间段：flag 为 1 的时间段画成选中状态（用 activated：列表会改写子项的 selected）
 */
public class MiaoshaTitleAdapter extends BeanAdapter<ZhaoyizhaoTupianBean> {

	public MiaoshaTitleAdapter(Context context, List<ZhaoyizhaoTupianBean> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflate(R.layout.miaosha_title_item, convertView, parent);
		setText(row, R.id.time, list.get(position).getTitle());
		row.findViewById(R.id.time).setActivated(list.get(position).getFlag() == 1);
		return row;
	}
}
