/*
 * Builds the car cards of a ViewPager, one page per rental listing, and falls back to a single
 * placeholder page when the list is empty. instantiateItem inflates bottom_new_usecar, fills it
 * from the listing at that position, picks the layout from the adapter-wide rentType and wires
 * clicks to LookPictureActivity, FeeDetailActivity or the ShowDescribe dialog. The inflated view
 * is also the page key, which is why isViewFromObject compares identity and destroyItem removes it
 * directly. urlList is shared by every page's picture clicks, and tv_car_address always points to
 * the last page built.
 */
package com.zenmeno.instago.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.garsanex.timeselector.Utils.TextUtil;
import com.garsanex.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.activity.FeeDetailActivity;
import com.zenmeno.instago.activity.LookPictureActivity;
import com.zenmeno.instago.net.result.UseCar;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class UseCarAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Held as passed in, not copied. Its size drives getCount, and instantiateItem indexes it by
     * page position.
     */
    private List<UseCar.DataBean> mCarList;
    /**
     * One code for every page. "0", "1" and "2" use the short-rent layout, and any other value
     * uses the long-rent layout, where "3", "4", "5", "13" and "14" choose the price period.
     */
    private final String rentType;
    /**
     * Reassigned on each instantiateItem call, so it refers to the last page inflated, which is
     * not necessarily the page on screen.
     */
    private TextView tv_car_address;
    /**
     * Shared by all pages. Each picture click clears it and adds one URL before launching the
     * viewer, so the viewer always receives a single-item list.
     */
    ArrayList<String> urlList = new ArrayList<>();
    public UseCarAdapter(Context mContext, List<UseCar.DataBean> carList, String rentType) {
        mCarList = carList;
        this.mContext = mContext;
        this.rentType = rentType;
    }

    @Override
    public int getCount() {
        // An empty list still yields one page so the empty layout can be shown. For example, 0
        // cars gives 1 page and 3 cars gives 3 pages.
        return mCarList.size()==0?1:mCarList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so reference equality is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the container.addView done at the end of instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without a parent; it is attached to the container only after all binding is
        // done.
        final View view = View.inflate(mContext,R.layout.bottom_new_usecar,null);
        LinearLayout ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
        TextView tvHourRent = (TextView) view.findViewById(R.id.tv_hourRent);
        TextView tvDayRent = (TextView) view.findViewById(R.id.tv_dayRent);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvElectric = (TextView) view.findViewById(R.id.tv_electric);
        TextView tvPlatenumber = (TextView) view.findViewById(R.id.tv_platenumber);
        TextView tvCompany = (TextView) view.findViewById(R.id.tv_company);
        SimpleDraweeView sdvPic = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
        LinearLayout llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        LinearLayout llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);

        LinearLayout hourRent = (LinearLayout) view.findViewById(R.id.ll_hour_rent);
        LinearLayout longRent = (LinearLayout) view.findViewById(R.id.ll_long_rent);
        TextView longCompany = (TextView) view.findViewById(R.id.tv_long_company);
        LinearLayout hourPriceView = (LinearLayout) view.findViewById(R.id.ll_hour_price);
        LinearLayout longPriceView = (LinearLayout) view.findViewById(R.id.ll_long_price);
        TextView tvLongRent = (TextView) view.findViewById(R.id.tv_long_rent);
        TextView tvLongCell = (TextView) view.findViewById(R.id.tv_long_cell);

        TextView tv_userRemind = (TextView) view.findViewById(R.id.tv_userRemind);
        TextView tv_seatNo = (TextView) view.findViewById(R.id.tv_seatNo);
        tv_car_address = (TextView) view.findViewById(R.id.tv_car_address);
        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        TextView tv_limit = (TextView) view.findViewById(R.id.tv_limit);
        TextView tv_smalladdress = (TextView) view.findViewById(R.id.tv_smalladdress);
        TextView tv_parking = (TextView) view.findViewById(R.id.tv_parking);
        LinearLayout ll_bottom_details = (LinearLayout) view.findViewById(R.id.ll_bottom_details);
        LinearLayout ll_longpic = (LinearLayout) view.findViewById(R.id.ll_longpic);
        SimpleDraweeView long_pic = (SimpleDraweeView) view.findViewById(R.id.long_pic);
        TextView tv_requirements_credit_level = (TextView) view.findViewById(R.id.tv_requirements_credit_level);
        TextView tv_requirements_drive_level = (TextView) view.findViewById(R.id.tv_requirements_drive_level);
        // The parking label is hidden on every page, whatever the data.
        tv_parking.setVisibility(View.GONE);
        //空车布局
        if (mCarList.size() == 0) {
            llBottom.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            // position runs from 0 to size-1, because getCount equals the list size whenever the
            // list is not empty.
            final UseCar.DataBean dataBean = mCarList.get(position);

            LogUtils.i("assur:该车信用等级要求 > " + dataBean.getRequiredCredit() + ", 驾驶等级要求 > " + dataBean.getRequiredDriveLevel());
            tv_requirements_credit_level.setText("信用等级  >" + dataBean.getRequiredCredit());
            tv_requirements_drive_level.setText("驾驶等级  >" + dataBean.getRequiredDriveLevel());

            dataBean.getIsLimit();
            // Captured by the limit label's listener. The label shows the reminder text, while the
            // dialog it opens shows this description.
            final String limitDescribe = dataBean.getLimitDescribe();
            // The remark label is shown only for non-null, non-empty text; otherwise it is removed
            // from the layout.
            if(dataBean.getUserRemark()!= null && !TextUtils.isEmpty(dataBean.getUserRemark())){
                tv_userRemind.setText(dataBean.getUserRemark());
                tv_userRemind.setVisibility(View.VISIBLE);
            }else {
                tv_userRemind.setVisibility(View.GONE);
            }
            String reminder  = dataBean.getReminder();
            if(reminder!= null && !TextUtils.isEmpty(reminder)){
                    tv_limit.setVisibility(View.VISIBLE);
                    tv_limit.setText(reminder);
                    tv_limit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowDescribe(limitDescribe);
                        }
                    });
            }else {
                tv_limit.setVisibility(View.GONE);
            }
            // There is no else branch, so without a small address the label keeps whatever text
            // the layout gives it.
            if(dataBean.getSmallAddress()!= null&&!TextUtils.isEmpty(dataBean.getSmallAddress())){
                tv_smalladdress.setText(dataBean.getSmallAddress());
            }
            //小图点击事件
            sdvPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String url = dataBean.getPicUrl();

                    if (url != null) {
                        urlList.clear();
                        urlList.add(dataBean.getPicUrl());
                        Intent intent = new Intent(mContext, LookPictureActivity.class);
                        Bundle bundle = new Bundle();
                        // Both keys come from string resources, so the viewer must read the same
                        // resource strings to find the index and the list.
                        bundle.putInt(mContext.getString(R.string.bundle_key_look_picture_which), 0);
                        bundle.putStringArrayList(mContext.getString(R.string.bundle_key_look_picture), urlList);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            //长租长图点击事件
            long_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String url = dataBean.getPicUrl();

                    if (url != null) {
                        urlList.clear();
                        urlList.add(dataBean.getPicUrl());
                        Intent intent = new Intent(mContext, LookPictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt(mContext.getString(R.string.bundle_key_look_picture_which), 0);
                        bundle.putStringArrayList(mContext.getString(R.string.bundle_key_look_picture), urlList);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            dataBean.getPublishVehId();
            String insuranceMoney = dataBean.getInsuranceMoney();
            // Written to shared preferences under "insuranceMoney" for each page as it is built,
            // so the stored value comes from the most recently instantiated page, not necessarily
            // the one being viewed.
            if(insuranceMoney!=null){
                SharedPreferencesUtils.put(mContext,"insuranceMoney",insuranceMoney);
            }
//            短租
            tvHourRent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FeeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("rentType", rentType);
                    bundle.putParcelable("carBean", dataBean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            String distance = dataBean.getDistance();
            // The distance string is parsed as an integer, so non-numeric text throws
            // NumberFormatException. For example, "1200" shows "1200米", while "6000" or null shows
            // "距离>5千米".
            if(distance!= null &&Integer.valueOf(distance)<5000){
                tv_distance.setText(distance+"米");
            }else {
                tv_distance.setText("距离>5千米");
            }

            if(dataBean.getAddress()!= null){
                tv_car_address.setText( dataBean.getAddress());
            }


            if(dataBean.getSeatNum()!= null&&!TextUtil.isEmpty(dataBean.getSeatNum())){
                tv_seatNo.setText(" ("+dataBean.getSeatNum()+"座 )");
            }

            // -1 means no day rent, and the day rent label then keeps its layout text. Any other
            // value, including 0, is shown as "¥ " followed by the number.
            if(dataBean.getDayRent()!=-1) {
                tvDayRent.setText(  "¥ " + dataBean.getDayRent());
            }
            // The range label is shown only for non-empty text other than "未知公里"; in every other
            // case it is hidden.
            if(!TextUtil.isEmpty(dataBean.getElectric())&&dataBean.getElectric()!= null&&!dataBean.getElectric().equals("未知公里")) {
                tvElectric.setVisibility(View.VISIBLE);
                tvElectric.setText("还能开："+dataBean.getElectric());
            }else {
                tvElectric.setVisibility(View.GONE);
            }
            // The title is set only when brand, series and gearbox are all non-null, joined by
            // single spaces, for example "Brand Series Auto".
            if (dataBean.getVehBrandName()!= null && dataBean.getVehSeriesName() != null && dataBean.getGearBoxName() != null) {
                tvTitle.setText(dataBean.getVehBrandName() + " " + dataBean.getVehSeriesName() + " " + dataBean.getGearBoxName());
            }


            // The short-rent codes share the plate, company and background setup. "1" puts the day
            // rent with "/ 天" into the long price label, and "2" puts the month rent with "/ 月".
            if ("0".equals(rentType)) {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color));
                longRent.setVisibility(View.GONE);
                longPriceView.setVisibility(View.GONE);

                tvPlatenumber.setText(dataBean.getVehNo());
                tvCompany.setText(dataBean.getCompanyName());
                ll_bottom_details.setBackgroundResource(R.mipmap.bg_bottom);
            }
            else if ("1".equals(rentType)) {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color));
                longRent.setVisibility(View.GONE);
                hourPriceView.setVisibility(View.VISIBLE);
                longPriceView.setVisibility(View.GONE);
                tvPlatenumber.setText(dataBean.getVehNo());
                tvCompany.setText(dataBean.getCompanyName());
                tvLongRent.setText("¥ " + dataBean.getDayRent());
                tvLongCell.setText("/ 天");
                tvHourRent.setClickable(true);
                ll_bottom_details.setBackgroundResource(R.mipmap.bg_bottom);
            }else if ("2".equals(rentType)) {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color));
                longRent.setVisibility(View.GONE);
                hourPriceView.setVisibility(View.VISIBLE);
                longPriceView.setVisibility(View.GONE);
                tvPlatenumber.setText(dataBean.getVehNo());
                tvCompany.setText(dataBean.getCompanyName());
                tvLongRent.setText("¥ " + dataBean.getMonthRent());
                tvLongCell.setText("/ 月");
                tvHourRent.setClickable(true);
                ll_bottom_details.setBackgroundResource(R.mipmap.bg_bottom);
            } else {
                ll_head.setVisibility(View.GONE);
                tvHourRent.setVisibility(View.GONE);
                sdvPic.setVisibility(View.GONE);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
                hourRent.setVisibility(View.GONE);
                longRent.setVisibility(View.VISIBLE);
                hourPriceView.setVisibility(View.GONE);
                ll_bottom_details.setVisibility(View.VISIBLE);
                ll_longpic.setVisibility(View.VISIBLE);
                longPriceView.setVisibility(View.VISIBLE);
                longCompany.setText(dataBean.getCompanyName());
                tvLongRent.setVisibility(View.VISIBLE);

                // Codes that are not listed leave the long price label with its layout text. For
                // example, "4" shows the half-year rent followed by "/ 半年".
                switch (rentType) {
                    case "3":
                        tvLongRent.setText("¥ " + dataBean.getQuarRent());
                        tvLongCell.setText("/ 季");
                        break;
                    case "4":
                        tvLongRent.setText("¥ " + dataBean.getHalfYearRent());
                        tvLongCell.setText("/ 半年");
                        break;
                    case "5":
                        tvLongRent.setText("¥ " + dataBean.getYearRent());
                        tvLongCell.setText("/ 年");
                        break;
                    case "14":
                        tvLongRent.setText("¥ " + dataBean.getMonthRent());
                        tvLongCell.setText("/ 月");
                        break;
                    case "13":
                        tvLongRent.setText("¥ " + dataBean.getDayRent());
                        tvLongCell.setText("/ 天");
                        break;
                }


            }
            // Both pictures are given the same URL whether or not they are visible in the chosen
            // layout.
            sdvPic.setImageURI(dataBean.getPicUrl());

            long_pic.setImageURI(dataBean.getPicUrl());
        }
        // The view must be attached before it is returned as the key that destroyItem later
        // removes.
        container.addView(view);
        return view;
    }


    /**
     * Shows a modal dialog with the given text and a single "确定" button that dismisses it.
     * mContext must be able to host a dialog window, such as an Activity.
     */
    public void ShowDescribe(String limitDescribe){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setMessage(limitDescribe);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
