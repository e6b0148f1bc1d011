package com.alrorio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alrorio.entity.XihuanBean;
import com.alrorio.zkb.GoodsDetailActivity;
import com.ixmerex.R;

import java.util.List;

/**
 * 每行左右两个商品；没有第二个时右边隐藏。点哪一半就打开那一半的商品详情。
 */
public class XihuanAdapter extends BeanAdapter<XihuanBean> {

	public XihuanAdapter(Context context, List<XihuanBean> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflate(R.layout.xihuan_list_item, convertView, parent);
		XihuanBean bean = list.get(position);
		showGoods(row, R.id.img1, R.id.miaoshu, R.id.nowprice, R.id.oldprice, R.id.zhekou,
				bean.getPic_url(), bean.getTitle(), bean.getNow_price(), bean.getOrigin_price(),
				bean.getDiscount());
		openOnClick(row.findViewById(R.id.rl1), bean.getNum_iid(), bean.getTitle());
		if (bean.getIs2()) {
			row.findViewById(R.id.rl2).setVisibility(View.VISIBLE);
			showGoods(row, R.id.img2, R.id.miaoshu1, R.id.nowprice1, R.id.oldprice1,
					R.id.zhekou1, bean.getPic_url2(), bean.getTitle2(), bean.getNow_price2(),
					bean.getOrigin_price2(), bean.getDiscount2());
			openOnClick(row.findViewById(R.id.rl2), bean.getNum_iid2(), bean.getTitle2());
		} else {
			row.findViewById(R.id.rl2).setVisibility(View.INVISIBLE);
		}
		return row;
	}

	private void openOnClick(View half, final String num_iid, final String title) {
		half.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(context, GoodsDetailActivity.class);
				it.putExtra("id", num_iid);
				it.putExtra("title", title);
				context.startActivity(it);
			}
		});
	}
}
