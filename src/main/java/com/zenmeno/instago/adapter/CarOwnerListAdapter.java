/*
 * Shows an owner's vehicles in a list using three row layouts (approved, rejected and pending
 * review), chosen from each item's verify status. getItemViewType maps the status to a layout
 * type. getView inflates that layout and caches its child views in a matching holder stored as the
 * view tag, or takes the holder back from the tag of a recycled view, then fills in the row.
 * Clicks on an approved row's location and rent/upload controls, and on a rejected row's failure
 * hint, go to the listener set through setOnItemClickListener along with the row position and the
 * clicked view id.
 */
package com.zenmeno.instago.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.net.result.MapDataCarListDataByCarOwner;

import java.util.List;

public class CarOwnerListAdapter extends BaseAdapter{
    /**
     * Held by reference; getCount and getItem read it directly, so changes made by the caller
     * appear after the caller notifies the adapter.
     */
    private List<MapDataCarListDataByCarOwner.CarListDataByCarOwnerBean> listItems;
    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * Stays null until setOnItemClickListener is called; each click handler checks for null, so
     * clicks before that are ignored.
     */
    private onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public CarOwnerListAdapter(Activity context, List<MapDataCarListDataByCarOwner.CarListDataByCarOwnerBean> listItems) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listItems = listItems;
    }

    /**
     * One callback serves every clickable control, so the receiver tells actions apart by viewId:
     * R.id.tv_car_location, R.id.tv_start_stop_rent or R.id.ll_audit_fail_hint.
     */
    public interface onItemClickListener{
        void onClick(int postion , int viewId);
    }
    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }
    /**
     * These values are the view types returned by getItemViewType, and the list uses them to pick
     * recycled-view pools, so they must stay within 0 to getViewTypeCount() - 1.
     */
    final int TYPE_1_AuditSucceed = 0;//车主车辆审核已通过
    final int TYPE_2_AuditFail = 1;//车主车辆审核未通过
    final int TYPE_3_Auditing = 2;//车主车辆审核审核中

    //三种状态：审核中 审核成功 审核失败
    @Override
    public int getItemViewType(int position) {
        // Status 2 maps to approved, 3 to rejected, and 1 or any other value to pending; for
        // example, a verifyStatus of 5 gets the pending layout.
        int verifyStatus = listItems.get(position).getVerifyStatus();
        switch (verifyStatus){
            case 2:
                return TYPE_1_AuditSucceed;
            case 3:
                return TYPE_2_AuditFail;
            case 1:
                return TYPE_3_Auditing;
            default://默认是审核中
                return TYPE_3_Auditing;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Must match the three type constants above; a type value at or beyond this count breaks
        // view recycling.
        return 3;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderOfAuditSucceed holderOfAuditSucceed = null;
        ViewHolderOfAuditing holderOfAuditing = null;
        ViewHolderOfAuditFailure holderOfAuditFailure = null;
        final int type = getItemViewType(position);
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                case TYPE_1_AuditSucceed:
                    // Passing parent with attachToRoot false lets the row take its layout params
                    // from the list without being added to it, which the list does itself.
                    convertView = inflater.inflate(R.layout.list_item_of_car_audit_succeed, parent, false);
                    holderOfAuditSucceed = new ViewHolderOfAuditSucceed();
                    holderOfAuditSucceed.mIVCarsmall = (SimpleDraweeView) convertView.findViewById(R.id.iv_car_image_small);
                    holderOfAuditSucceed.mTVCarBrand = (TextView) convertView.findViewById(R.id.iv_car_brand);
                    holderOfAuditSucceed.mTVCarNumber = (TextView) convertView.findViewById(R.id.iv_car_number);
                    holderOfAuditSucceed.mTVCarLocation = (TextView) convertView.findViewById(R.id.tv_car_location);
                    //审核通过后，有上传图片和开始出租选项
                    holderOfAuditSucceed.mTVCarUploadImage = (TextView) convertView.findViewById(R.id.tv_start_stop_rent);
                    convertView.setTag(holderOfAuditSucceed);
                    break;
                case TYPE_2_AuditFail:
                    convertView = inflater.inflate(R.layout.list_item_of_car_audit_fail, parent, false);
                    holderOfAuditFailure = new ViewHolderOfAuditFailure();
                    holderOfAuditFailure.mRlFail = (RelativeLayout) convertView.findViewById(R.id.ll_audit_fail_hint);
                    holderOfAuditFailure.mIVCarsmall = (SimpleDraweeView) convertView.findViewById(R.id.iv_car_image_small);
                    holderOfAuditFailure.mTVCarBrand = (TextView) convertView.findViewById(R.id.iv_car_brand);
                    holderOfAuditFailure.mTVCarNumber = (TextView) convertView.findViewById(R.id.iv_car_number);
                    convertView.setTag(holderOfAuditFailure);
                    break;

                case TYPE_3_Auditing:
                    convertView = inflater.inflate(R.layout.list_item_of_car_auditing, parent, false);
                    holderOfAuditing = new ViewHolderOfAuditing();
                    holderOfAuditing.mIVCarsmall = (SimpleDraweeView) convertView.findViewById(R.id.iv_car_image_small);
                    holderOfAuditing.mTVCarBrand = (TextView) convertView.findViewById(R.id.iv_car_brand);
                    holderOfAuditing.mTVCarNumber = (TextView) convertView.findViewById(R.id.iv_car_number);
                    convertView.setTag(holderOfAuditing);
                    break;
                default:
                    break;
            }
        } else {
            // The list only passes back a convertView of the same view type as the position, so
            // the tag cast here matches the holder class created when that layout was inflated.
            switch (type) {
                case TYPE_1_AuditSucceed:
                    holderOfAuditSucceed = (ViewHolderOfAuditSucceed) convertView.getTag();
                    break;
                case TYPE_2_AuditFail:
                    holderOfAuditFailure = (ViewHolderOfAuditFailure) convertView.getTag();
                    break;
                case TYPE_3_Auditing:
                    holderOfAuditing = (ViewHolderOfAuditing) convertView.getTag();
                    break;

                default:
                    break;
            }
        }
        // Binding runs for both fresh and recycled rows, so every text, image and listener is set
        // again each time. The new listeners capture the current position, so a reused row reports
        // the item it now shows.
        switch (type) {
            case TYPE_1_AuditSucceed:

                holderOfAuditSucceed.mTVCarBrand.setText(listItems.get(position).getVehicleModel());
                holderOfAuditSucceed.mTVCarNumber.setText(listItems.get(position).getVehNo());
                // The big image view is never looked up from the layout
                if (holderOfAuditSucceed.mIVCarBig != null)
                    holderOfAuditSucceed.mIVCarBig.setImageURI(listItems.get(position).getImageUrl());
                holderOfAuditSucceed.mIVCarsmall.setImageURI(listItems.get(position).getImageUrl());
                //这里需要判断位置
                holderOfAuditSucceed.mTVCarLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnItemClickListener!=null)
                         mOnItemClickListener.onClick(position,R.id.tv_car_location);
                    }
                });
                //这里需要判断是上传图片还是开启出租
                holderOfAuditSucceed.mTVCarUploadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnItemClickListener!=null)
                            mOnItemClickListener.onClick(position,R.id.tv_start_stop_rent);
                    }
                });

                break;

            case TYPE_2_AuditFail:
                holderOfAuditFailure.mIVCarsmall.setImageURI(listItems.get(position).getImageUrl());
                holderOfAuditFailure.mTVCarBrand.setText(listItems.get(position).getVehicleModel());
                holderOfAuditFailure.mTVCarNumber.setText(listItems.get(position).getVehNo());

                // On a rejected row, only the failure hint container is wired to the listener.
                holderOfAuditFailure.mRlFail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnItemClickListener!=null)
                          mOnItemClickListener.onClick(position,R.id.ll_audit_fail_hint);
                    }
                });

                break;

            // Pending rows only display image, model and plate number; no click listeners are
            // attached.
            case TYPE_3_Auditing:
                holderOfAuditing.mIVCarsmall.setImageURI(listItems.get(position).getImageUrl());
                holderOfAuditing.mTVCarBrand.setText(listItems.get(position).getVehicleModel());
                holderOfAuditing.mTVCarNumber.setText(listItems.get(position).getVehNo());
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Caches an approved row's child views so rebinding a recycled row skips the view lookups;
     * mIVCarBig is left null.
     */
    public class ViewHolderOfAuditSucceed {
        SimpleDraweeView mIVCarsmall, mIVCarBig;
        TextView mTVCarBrand, mTVCarNumber, mTVCarDriveLevelRequirements, mTVCarCreditRequirements, mTVCarLocation,mTVCarUploadImage;
    }

    /**
     * Rejected rows also keep the failure hint container, whose click is forwarded with
     * R.id.ll_audit_fail_hint.
     */
    public class ViewHolderOfAuditFailure {
        SimpleDraweeView mIVCarsmall;
        TextView mTVCarBrand, mTVCarNumber;
        RelativeLayout mRlFail;
    }

    /**
     * Holds only the display views of a pending row, since nothing in it is clickable.
     */
    public class ViewHolderOfAuditing {
        SimpleDraweeView mIVCarsmall;
        TextView mTVCarBrand, mTVCarNumber;
    }
}
