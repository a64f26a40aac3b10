/*
 * Supplies coupon and offer cards to a cover-flow gallery from a list of privilege entries.
 * getCoverFlowItem inflates a card only when no reusable view is given, keeps its ButterKnife
 * holder in the view's tag, sizes the card from two dimension resources, then has initViewHolder
 * fill it from the entry at that position. initViewHolder picks the texts and image by the entry's
 * type string. The list is kept by reference, not copied, so changes the caller makes to it are
 * read by later calls.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.fancycoverflow.FancyCoverFlow;
import com.garsanex.fancycoverflow.FancyCoverFlowAdapter;
import com.garsanex.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.net.result.PrivilegeBean;

import java.util.List;

public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter{
	private Context mContext;
	/**
	 * Shared with the caller; getCount, getItem and initViewHolder read it with no null check.
	 */
	private List<PrivilegeBean.DataBean> mList;

	public FancyCoverFlowSampleAdapter(Context mContext,
                                       List<PrivilegeBean.DataBean> privilegeList) {
		super();
		this.mContext = mContext;
		mList = privilegeList;
	}

	@Override
	public int getCount() {
		return mList.size();

	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an entry if the list is reordered.
		return position;
	}

	@Override
	public View getCoverFlowItem(int position, View reusableView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		// A null reusableView means there is no card to recycle, so one is inflated and bound.
		// Otherwise the holder stored in its tag on an earlier call is reused.
		if (reusableView == null) {
			reusableView = View.inflate(mContext, R.layout.adapter_fancycoverflow, null);
			viewHolder = new ViewHolder(reusableView);
			reusableView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) reusableView.getTag();
		}

		// Layout params are set on every call, recycled cards included, so each card takes the
		// pixel width and height of the two dimension resources.
		reusableView.setLayoutParams(new FancyCoverFlow.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.fcfs_view_width),
				mContext.getResources().getDimensionPixelSize(R.dimen.fcfs_view_high)));
		LogUtils.d("--hight--" + mContext.getResources().getDimensionPixelSize(R.dimen.fcfs_view_high) + ",width:" +mContext.getResources().getDimensionPixelSize(R.dimen.fcfs_view_width));

		initViewHolder(viewHolder,position);

		return reusableView;
	}
	//设置item项布局
	private void initViewHolder(ViewHolder viewHolder,int position) {
		// A null type throws NullPointerException in a string switch. A type outside "0" to "8"
		// sets nothing, so a recycled card keeps what the previous item showed. Both views are reset
		// before the switch, so only case 0 shows tv_no_coupons and only case 8 hides
		// tv_coupons_usetime.
		viewHolder.tv_no_coupons.setVisibility(View.GONE);
		viewHolder.tv_coupons_usetime.setVisibility(View.VISIBLE);
		switch (mList.get(position).getType()){
			//type: 0 显示无优惠券
			case "0":
				viewHolder.tv_no_coupons.setVisibility(View.VISIBLE);
				viewHolder.tv_no_coupons.setText(mList.get(0).getNoCoupon());
				// An entry with a null or empty picture URL gets a fixed resource URI instead.
				// Types 1, 2 and 4 share one fallback, and every other type has its own.
				if (!TextUtils.isEmpty(mList.get(position).getPicUrl())) {
					viewHolder.sdv_privilege.setImageURI(mList.get(position).getPicUrl());
				}else{
					viewHolder.sdv_privilege.setImageURI("res:///2130903062");
				}
				break;
			case "1":
				viewHolder.tv_coupons_detail.setText(mList.get(position).getEventTitle()!= null ? mList.get(position).getEventTitle() : "");
				// The price line is the money string followed by the coupon price, so a money text
				// M and a price of 20 show M20.
				viewHolder.tv_coupons_price.setText(mContext.getResources().getString(R.string.money) + mList.get(position).getCouponPrice());
				// The start and end values are inserted as returned, with no date formatting,
				// between the fixed words of the sentence.
				viewHolder.tv_coupons_usetime.setText("仅在" + mList.get(position).getStartTime() + "～" + mList.get(position).getEndTime() + "之间可用");
				if (!TextUtils.isEmpty(mList.get(position).getPicUrl())) {
					viewHolder.sdv_privilege.setImageURI(mList.get(position).getPicUrl());
				}else{
					viewHolder.sdv_privilege.setImageURI("res:///2130903063");
				}
				break;
			// 2, 赠送优惠
			case "2":
				viewHolder.tv_coupons_detail.setText(mList.get(position).getEventTitle()!= null ? mList.get(position).getEventTitle() : "");
				// Type 2 puts the bonus amount in the price slot and a pay-and-get line below it,
				// so a real pay of 100 and a virtual amount of 20 show 充100元 送20元.
				viewHolder.tv_coupons_price.setText(mContext.getResources().getString(R.string.money) + mList.get(position).getEventVirtualGet());
				viewHolder.tv_coupons_usetime.setText("充"+mList.get(position).getEventRealpay()+"元 送"+mList.get(position).getEventVirtualGet()+"元");
				if (!TextUtils.isEmpty(mList.get(position).getPicUrl())) {
					viewHolder.sdv_privilege.setImageURI(mList.get(position).getPicUrl());
				}else{
					viewHolder.sdv_privilege.setImageURI("res:///2130903063");
				}
				break;
			case "3":
				viewHolder.tv_coupons_detail.setText(mList.get(position).getEventTitle()!= null ? mList.get(position).getEventTitle() : "");
				// Type 3 shows the first-rent fee as the price, and the line below gives the hour
				// limit, so 2 shows 首租2小时之内享受优惠.
				viewHolder.tv_coupons_price.setText(mContext.getResources().getString(R.string.money) + mList.get(position).getFirstRentFee());
				viewHolder.tv_coupons_usetime.setText("首租" + mList.get(position).getFirstRentHour() + "小时之内享受优惠");
				if (!TextUtils.isEmpty(mList.get(position).getPicUrl())) {
					viewHolder.sdv_privilege.setImageURI(mList.get(position).getPicUrl());
				}else{
					viewHolder.sdv_privilege.setImageURI("res:///2130903064");
				}
				break;
			case "4":
				viewHolder.tv_coupons_detail.setText(mList.get(position).getEventTitle()!= null ? mList.get(position).getEventTitle() : "");
				viewHolder.tv_coupons_price.setText(mContext.getResources().getString(R.string.money) + mList.get(position).getFullRentDisc());
				// Type 4 shows the discount twice, as the price and in the threshold line, so a
				// fee of 200 and a discount of 30 show 满200元 减30元.
				viewHolder.tv_coupons_usetime.setText("满"+mList.get(position).getFullRentFee()+"元 减"+mList.get(position).getFullRentDisc()+"元");
				if (!TextUtils.isEmpty(mList.get(position).getPicUrl())) {
					viewHolder.sdv_privilege.setImageURI(mList.get(position).getPicUrl());
				}else{
					viewHolder.sdv_privilege.setImageURI("res:///2130903063");
				}
				break;
			case "5":
			case "6":
			case "7":
				// Types 5, 6 and 7 share one layout, with fixed text in the price slot and the
				// same date window as type 1.
				viewHolder.tv_coupons_detail.setText(mList.get(position).getEventTitle()!= null ? mList.get(position).getEventTitle() : "");
				viewHolder.tv_coupons_price.setText("查看车型");
				viewHolder.tv_coupons_usetime.setText("仅在" + mList.get(position).getStartTime() + "～" + mList.get(position).getEndTime() +"之间可用" );
				if (!TextUtils.isEmpty(mList.get(position).getPicUrl())) {
					viewHolder.sdv_privilege.setImageURI(mList.get(position).getPicUrl());
				}else{
					viewHolder.sdv_privilege.setImageURI("res:///2130903066");
				}

				break;
			case "8":
				viewHolder.tv_coupons_detail.setText(mList.get(position).getEventTitle()!= null ? mList.get(position).getEventTitle() : "");
				viewHolder.tv_coupons_price.setText(mList.get(position).getEventDesc());
				// INVISIBLE keeps the view's space, unlike GONE, so the rest of the card does not
				// move up.
				viewHolder.tv_coupons_usetime.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(mList.get(position).getPicUrl())) {
					viewHolder.sdv_privilege.setImageURI(mList.get(position).getPicUrl());
				}else{
					viewHolder.sdv_privilege.setImageURI("res:///2130903065");
				}
				break;
		}
	}
	
	/**
	 * The fields are package-private because the binder class assigns them directly. The
	 * constructor fills all five through ButterKnife.bind, which fails if the view lacks any of
	 * them.
	 */
	static class ViewHolder {

		@BindView(R.id.sdv_privilege)
		SimpleDraweeView sdv_privilege;
		@BindView(R.id.tv_coupons_detail)
		TextView tv_coupons_detail;
		@BindView(R.id.tv_coupons_price)
		TextView tv_coupons_price;
		@BindView(R.id.tv_coupons_usetime)
		TextView tv_coupons_usetime;
		@BindView(R.id.tv_no_coupons)
		TextView tv_no_coupons;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
