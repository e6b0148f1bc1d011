package com.alrorio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorio.entity.ProductBean;
import com.alrorio.util.ImageLoader;
import com.ixmerex.R;

import java.util.List;

/**
 * 秒杀商品：status 为 "0" 时已抢光，显示 maiguang 标记
 */
public class MiaoshaAdapter extends BaseAdapter {
	private Context context;
	private List<ProductBean> list;
	private ImageLoader imageLoader;

	public MiaoshaAdapter(Context context, List<ProductBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.miaosha_grid_item, parent, false);
		}
		ProductBean bean = list.get(position);
		imageLoader.DisplayImage(bean.getPic_url(), (Activity) context,
				(ImageView) convertView.findViewById(R.id.image), 150, R.drawable.stub);
		((TextView) convertView.findViewById(R.id.miaoshu)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.nowprice)).setText("￥" + bean.getNow_price());
		((TextView) convertView.findViewById(R.id.oldprice)).setText("￥" + bean.getOrigin_price());
		((TextView) convertView.findViewById(R.id.zhekou)).setText(bean.getDiscount() + "折");
		((TextView) convertView.findViewById(R.id.number)).setText("已抢" + bean.getCount());
		convertView.findViewById(R.id.maiguang).setVisibility(
				"0".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
