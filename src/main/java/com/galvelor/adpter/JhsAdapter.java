/*
 * Fills each list row from the bean at its position, passing the picture URL, title, current
 * price, original price and discount to the base class's showGoods with the view ids that display
 * them.
 */
package com.galvelor.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alrorio.adapter.BeanAdapter;
import com.galvelor.entity.JhsBean;
import com.ixmerex.R;

import java.util.List;

/**
 * 商品列表的一行：图片、标题、现价、原价、折扣。JkjAdapter和TttjAdapter显示另两种列表。
 */
public class JhsAdapter extends BeanAdapter<JhsBean> {

	/**
	 * The wildcard lets subclasses pass lists of their own bean subtypes.
	 */
	public JhsAdapter(Context context, List<? extends JhsBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflate(R.layout.zhekoudian_list_item, convertView, parent);
		JhsBean bean = list.get(position);
		showGoods(row, R.id.image, R.id.title, R.id.nowprice, R.id.oldprice, R.id.zhekou,
				bean.getPic_url(), bean.getTitle(), bean.getNow_price(), bean.getOrigin_price(),
				bean.getDiscount());
		return row;
	}
}
