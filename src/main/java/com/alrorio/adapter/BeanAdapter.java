package com.alrorio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorio.util.ImageLoader;
import com.ixmerex.R;

import java.util.List;

/**
 * 列表适配器的公共部分：数据列表、行布局的复用，以及商品的图片、标题、价格和折扣。
 */
public abstract class BeanAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<? extends T> list;
	private ImageLoader imageLoader;

	public BeanAdapter(Context context, List<? extends T> list) {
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

	protected View inflate(int layout, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		return convertView;
	}

	protected void setText(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}

	/** Shows one goods item in the row's views; the picture loads over the stub. */
	protected void showGoods(View row, int imageId, int titleId, int nowId, int oldId,
			int discountId, String pic_url, String title, String now_price,
			String origin_price, String discount) {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(context);
		}
		imageLoader.DisplayImage(pic_url, (Activity) context,
				(ImageView) row.findViewById(imageId), 150, R.drawable.stub);
		setText(row, titleId, title);
		setText(row, nowId, "￥" + now_price);
		setText(row, oldId, "￥" + origin_price);
		setText(row, discountId, discount + "折");
	}
}
