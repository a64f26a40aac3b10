/*
 * Shows the owner's cars in a RecyclerView, with one row layout used for every item. setData
 * replaces the list and redraws all rows. onBindViewHolder passes the position to the holder's
 * updateView, which fills the brand, plate, photo, status icon and start/stop-rent button from the
 * item's status and then attaches click listeners. Each tapped row control is reported through the
 * adapter's single OnItemClickListener, with the position, the control's view id as the click
 * type, and null data. The holder reads listItems and mOnItemClickListener from the adapter when
 * binding and when clicked, so setData must come before binding, while the listener can be set at
 * any time.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.net.result.MapDataCarListDataByCarOwner;

import java.util.List;
import java.util.Map;

public class CarOwnerListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Holds the caller's list by reference; it is null until setData is called and is then treated
	 * as empty.
	 */
	private List<MapDataCarListDataByCarOwner.CarListDataByCarOwnerBean> listItems;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private OnItemClickListener mOnItemClickListener;
	/**
	 * mContext supplies the colors and drawables that updateView applies to each row.
	 */
	public CarOwnerListAdapterNew(Context context) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The parent is passed so layout params come out right, but attachToRoot is false because
		// RecyclerView attaches rows itself; every viewType gets this same row.
		View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_of_car_audit_succeed, parent, false);
		//创建一个ViewHolder
		return new ViewHolderAuditSucceed(convertView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder never creates any other holder type.
		ViewHolderAuditSucceed holder1 = (ViewHolderAuditSucceed) holder;
		holder1.updateView(position);
	}

	@Override
	public int getItemCount() {
		// A null list and an empty list both give 0 rows, so the adapter shows nothing before
		// setData.
		return listItems != null && listItems.size() > 0 ? listItems.size() : 0;
	}

	/**
	 * Any change redraws every visible row; if the caller edits the same list in place, those
	 * edits appear only after another notify.
	 */
	public void setData(List<MapDataCarListDataByCarOwner.CarListDataByCarOwnerBean> mList) {
		this.listItems = mList;
		notifyDataSetChanged();
	}

	/**
	 * Non-static, so it reads listItems, mContext and mOnItemClickListener straight from the
	 * enclosing adapter.
	 */
	public class ViewHolderAuditSucceed extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_car_brand)
		TextView mTVCarBrand;

		@BindView(R.id.iv_car_number)
		TextView mTVCarNumber;

		@BindView(R.id.car_location)
		TextView mTVCarLocation;

		@BindView(R.id.tv_start_stop_rent)
		TextView mTVStartStopRent;

		@BindView(R.id.tv_car_rental_management)
		TextView mTVtvCarRentalManagement;

		@BindView(R.id.tv_car_controller) TextView tv_car_controller;

		@BindView(R.id.tv_share_my_car) TextView tv_share_my_car;

		@BindView(R.id.img_car_status) ImageView img_car_status;
		@BindView(R.id.iv_car_image_small)
		SimpleDraweeView mIVCarsmall;

		public ViewHolderAuditSucceed(View mView) {
			super(mView);
			//view注入框架  如果有需要使用view的地方   在下面可以直接使用  比如   button.setOnclickListner(  比如   mImageView.setImageBitmap(     并不需要去new view
			ButterKnife.bind(this, mView);
		}

		public void updateView(int position) {
			// listItems must already hold this position, since binding only happens for positions
			// below getItemCount.
			final MapDataCarListDataByCarOwner.CarListDataByCarOwnerBean recordsBean = listItems.get(position);

			// String concatenation never yields null; a missing part prints as the word null, for
			// example a null model gives "Brand null".
			String brand = recordsBean.getVehicleBrand() + " " + recordsBean.getVehicleModel();
			if (brand != null){
				mTVCarBrand.setText(brand);
			}

			// With a null plate the text view keeps whatever a recycled row showed before.
			if (recordsBean.getVehNo() != null){
				mTVCarNumber.setText(recordsBean.getVehNo());
			}


			String vehid =recordsBean.getVehId();
			mIVCarsmall.setImageURI(recordsBean.getCarFrontImgUrl());
			// Status groups: ReadyToRent and BeenRent use the renting icon with grey text; every
			// other listed status uses the stoping icon with white text on blue. A null status
			// throws NullPointerException at this switch.
			switch (recordsBean.getCarStatu()) {
				case CarStatu_ReadyToRent:
					// The button reads 暂停出租 (a tap pauses the renting) whatever vehid is; null
					// also shows the status icon, otherwise the icon keeps what an earlier binding
					// set.
					if (vehid == null){
						img_car_status.setVisibility(View.VISIBLE);
						mTVStartStopRent.setText("暂停出租");
					}else{
						mTVStartStopRent.setText("暂停出租");
					}
					img_car_status.setBackground(mContext.getResources().getDrawable(R.mipmap.renting));
					mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.text_hint_color));
					mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_stop_to_rent));
					break;
				// For a paused car, only a null vehid gives 开始出租 and makes the icon visible;
				// otherwise the icon's visibility stays as the recycled row left it.
				case CarStatu_StopPub://暂停出租
					if (vehid == null){
						img_car_status.setVisibility(View.VISIBLE);
						mTVStartStopRent.setText("开始出租");
					}else{
						mTVStartStopRent.setText("暂停出租");
					}
					img_car_status.setBackground(mContext.getResources().getDrawable(R.mipmap.stoping));
					mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
					mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
					break;

				// A rented car always shows 暂停出租 and a visible icon, whatever vehid is.
				case CarStatu_BeenRent://已出租
					img_car_status.setVisibility(View.VISIBLE);
					mTVStartStopRent.setText("暂停出租");
					img_car_status.setBackground(mContext.getResources().getDrawable(R.mipmap.renting));
					mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.text_hint_color));
					mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_stop_to_rent));
					break;

				// SELL, REPAR, WaittingPubByAdmin and UnKnown share one rule: a null vehid shows
				// 开始出租, any other vehid shows 暂停出租, and the icon is always visible with stop
				// styling.
				case CarStatu_SELL:
					if (vehid == null){
						mTVStartStopRent.setText("开始出租");
					}else{
						mTVStartStopRent.setText("暂停出租");
					}
					img_car_status.setVisibility(View.VISIBLE);
					img_car_status.setBackground(mContext.getResources().getDrawable(R.mipmap.stoping));
					mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
					mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
					break;
				case CarStatu_REPAR:
					if (vehid == null){
						mTVStartStopRent.setText("开始出租");
					}else{
						mTVStartStopRent.setText("暂停出租");
					}
					img_car_status.setVisibility(View.VISIBLE);
					img_car_status.setBackground(mContext.getResources().getDrawable(R.mipmap.stoping));
					mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
					mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
					break;
				case CarStatu_WaittingPubByAdmin:
					if (vehid == null){                          //没有出租记录 => 显示  开始出租
						mTVStartStopRent.setText("开始出租");
					}else{                                       //有出租记录 => 暂停出租
						mTVStartStopRent.setText("暂停出租");
					}
					img_car_status.setVisibility(View.VISIBLE);
					img_car_status.setBackground(mContext.getResources().getDrawable(R.mipmap.stoping));
					mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
					mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
					break;
				// A suspended car always offers 开始出租, whatever vehid is.
				case CarStatu_SUSPEND:
					mTVStartStopRent.setText("开始出租");
					img_car_status.setVisibility(View.VISIBLE);
					img_car_status.setBackground(mContext.getResources().getDrawable(R.mipmap.stoping));
					mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
					mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
					break;
				case CarStatu_UnKnown:
					if (vehid == null){
						mTVStartStopRent.setText("开始出租");
					}else{
						mTVStartStopRent.setText("暂停出租");
					}
					img_car_status.setVisibility(View.VISIBLE);
					img_car_status.setBackground(mContext.getResources().getDrawable(R.mipmap.stoping));
					mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
					mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
					break;
				// For a status with no case, every row view keeps what an earlier binding set.
				default:
					break;
			}

			// Listeners are replaced on every bind, so each one reports the position from this
			// holder's latest bind.
			tv_share_my_car.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so one set after binding still gets
					// taps; while it is null, taps do nothing.
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClick(position, R.id.tv_share_my_car, null);
					}
				}
			});

			tv_car_controller.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClick(position, R.id.tv_car_controller, null);
					}
				}
			});

			mTVStartStopRent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClick(position, R.id.tv_start_stop_rent, null);
					}
				}
			});

			mTVtvCarRentalManagement.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClick(position, R.id.tv_car_rental_management, null);
					}
				}
			});




			mTVCarLocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClick(position, R.id.car_location, null);
					}
				}
			});
		}

		/**
		 * 按文字长度调整控件宽度
		 */
		private void updateViewWidth(View view, int textLength) {
			// The width is 20 raw pixels per character, not scaled for density; for example, 4
			// characters give 80 px. The view must already have layout params.
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.width = textLength * 20;
			view.setLayoutParams(lp);
		}
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * clickType is the resource id of the tapped control, one of five ids; this adapter always
	 * passes null as data.
	 */
	public interface OnItemClickListener {
		public void onClick(int position, int clickType, Map<String, String> data);
	}

}
