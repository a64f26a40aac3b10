/*
 * Binds each BusinessInfo into an item_near_shoplist row. The shop's face image is loaded
 * center-cropped, with shop_default_head passed for both fallback drawables. The shop's name,
 * signature and address are then set into their three text views.
 */
package com.velneria.activity.mine;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

/**
 * 附近店铺列表Adapter
 * 
 */
public class NearShopListAdapter extends MyRecyclerViewAdapter<BusinessInfo, BaseViewHolder> {

	/**
	 * Kept for the image loader call in convert; it is set only by the constructor.
	 */
	public Context mContext;

	public NearShopListAdapter(Context context, List<BusinessInfo> data) {
		super(R.layout.item_near_shoplist, data);
		this.mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder viewHolder, BusinessInfo nearShopInfo) {
		super.convert(viewHolder, nearShopInfo);
		ImageLoader.getInstance().loadImgForCenterCrop(nearShopInfo.getCompany_face(), (ImageView) viewHolder.getView(R.id.iv_shop_head),
				R.drawable.shop_default_head, R.drawable.shop_default_head, mContext);
		//公司名称
		viewHolder.setText(R.id.txt_shop_name, nearShopInfo.getPub_name());
		//签名
		viewHolder.setText(R.id.txt_shop_signature, nearShopInfo.getSignature());
		//地址
		viewHolder.setText(R.id.txt_shop_address, nearShopInfo.getAddress());
	}

}
