package com.alrorio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorio.entity.GygBean;
import com.alrorio.util.ImageLoader;
import com.ixmerex.R;

import java.util.List;

/**
 * 商品格子：图片、标题、折后价、原价、折扣、销量
 */
public class JkjAdapter extends BaseAdapter {
	private Context context;
	private List<GygBean> list;
	private ImageLoader imageLoader;

	public JkjAdapter(Context context, List<GygBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.product_item, parent, false);
		}
		GygBean bean = list.get(position);
		imageLoader.DisplayImage(bean.getPic_path(), (Activity) context,
				(ImageView) convertView.findViewById(R.id.image), 150, R.drawable.stub);
		((TextView) convertView.findViewById(R.id.miaoshu)).setText(bean.getTitile());
		((TextView) convertView.findViewById(R.id.nowprice)).setText("￥" + bean.getPrice_with_rate());
		((TextView) convertView.findViewById(R.id.oldprice)).setText("￥" + bean.getPrice());
		((TextView) convertView.findViewById(R.id.zhekou)).setText(bean.getDiscount() + "折");
		((TextView) convertView.findViewById(R.id.number)).setText("已售" + bean.getSold());
		return convertView;
	}
}
