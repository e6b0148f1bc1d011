package com.alrorio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alrorio.entity.GygBean;
import com.ixmerex.R;

import java.util.List;

/**
 * 商品格子：图片、标题、折后价、原价、折扣、销量
 */
public class JkjAdapter extends BeanAdapter<GygBean> {

	public JkjAdapter(Context context, List<GygBean> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflate(R.layout.product_item, convertView, parent);
		GygBean bean = list.get(position);
		showGoods(row, R.id.image, R.id.miaoshu, R.id.nowprice, R.id.oldprice, R.id.zhekou,
				bean.getPic_path(), bean.getTitile(), bean.getPrice_with_rate(), bean.getPrice(),
				bean.getDiscount());
		setText(row, R.id.number, "已售" + bean.getSold());
		return row;
	}
}
