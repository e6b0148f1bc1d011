package com.alrorio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorio.entity.XihuanBean;
import com.alrorio.util.ImageLoader;
import com.alrorio.zkb.GoodsDetailActivity;
import com.ixmerex.R;

import java.util.List;

/**
 * 每行左右两个商品；没有第二个时右边隐藏。点哪一半就打开那一半的商品详情。
 */
public class XihuanAdapter extends BaseAdapter {
	private Context context;
	private List<XihuanBean> list;
	private ImageLoader imageLoader;

	public XihuanAdapter(Context context, List<XihuanBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = new ImageLoader(context);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.xihuan_list_item, parent, false);
		}
		XihuanBean bean = list.get(position);
		showHalf(convertView, R.id.rl1, R.id.img1, R.id.miaoshu, R.id.nowprice, R.id.oldprice,
				R.id.zhekou, bean.getNum_iid(), bean.getTitle(), bean.getPic_url(),
				bean.getNow_price(), bean.getOrigin_price(), bean.getDiscount());
		if (bean.getIs2()) {
			convertView.findViewById(R.id.rl2).setVisibility(View.VISIBLE);
			showHalf(convertView, R.id.rl2, R.id.img2, R.id.miaoshu1, R.id.nowprice1,
					R.id.oldprice1, R.id.zhekou1, bean.getNum_iid2(), bean.getTitle2(),
					bean.getPic_url2(), bean.getNow_price2(), bean.getOrigin_price2(),
					bean.getDiscount2());
		} else {
			convertView.findViewById(R.id.rl2).setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private void showHalf(View row, int halfId, int imageId, int titleId, int nowId, int oldId,
			int discountId, final String num_iid, final String title, String pic_url,
			String now_price, String origin_price, String discount) {
		imageLoader.DisplayImage(pic_url, (Activity) context,
				(ImageView) row.findViewById(imageId), 150, R.drawable.stub);
		((TextView) row.findViewById(titleId)).setText(title);
		((TextView) row.findViewById(nowId)).setText("￥" + now_price);
		((TextView) row.findViewById(oldId)).setText("￥" + origin_price);
		((TextView) row.findViewById(discountId)).setText(discount + "折");
		row.findViewById(halfId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(context, GoodsDetailActivity.class);
				it.putExtra("id", num_iid);
				it.putExtra("title", title);
				context.startActivity(it);
			}
		});
	}
}
