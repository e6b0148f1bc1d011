package com.galvelor.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorio.util.ImageLoader;
import com.galvelor.entity.JhsBean;
import com.ixmerex.R;

import java.util.List;

/**
 * 商品列表的一行：图片、标题、现价、原价、折扣。JkjAdapter和TttjAdapter显示另两种列表。
 */
public class JhsAdapter extends BaseAdapter {
	private Context context;
	private List<? extends JhsBean> list;
	private ImageLoader imageLoader;

	public JhsAdapter(Context context, List<? extends JhsBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zhekoudian_list_item, parent, false);
		}
		JhsBean bean = list.get(position);
		imageLoader.DisplayImage(bean.getPic_url(), (Activity) context,
				(ImageView) convertView.findViewById(R.id.image), 150, R.drawable.stub);
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.nowprice)).setText("￥" + bean.getNow_price());
		((TextView) convertView.findViewById(R.id.oldprice)).setText("￥" + bean.getOrigin_price());
		((TextView) convertView.findViewById(R.id.zhekou)).setText(bean.getDiscount() + "折");
		return convertView;
	}
}
