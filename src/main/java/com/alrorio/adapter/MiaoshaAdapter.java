package com.alrorio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alrorio.entity.ProductBean;
import com.ixmerex.R;

import java.util.List;

/**
 * 秒杀商品：status 为 "0" 时已抢光，显示 maiguang 标记
 */
public class MiaoshaAdapter extends BeanAdapter<ProductBean> {

	public MiaoshaAdapter(Context context, List<ProductBean> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflate(R.layout.miaosha_grid_item, convertView, parent);
		ProductBean bean = list.get(position);
		showGoods(row, R.id.image, R.id.miaoshu, R.id.nowprice, R.id.oldprice, R.id.zhekou,
				bean.getPic_url(), bean.getTitle(), bean.getNow_price(), bean.getOrigin_price(),
				bean.getDiscount());
		setText(row, R.id.number, "已抢" + bean.getCount());
		row.findViewById(R.id.maiguang).setVisibility(
				"0".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);
		return row;
	}
}
