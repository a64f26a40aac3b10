/*
 * Feeds a pager one caller-supplied image view per page and loads the matching vehicle picture
 * into it with Glide. The constructor keeps a filtered copy of the picture list, and
 * instantiateItem pairs page i with entry i of that copy. The caller's view list and this filter
 * must line up for each page to show its own picture.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.CarInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详情的轮播图片。
 * One page per image view of the screen; the screen makes a view for every picture whose sortNo
 * is not 6, so page i shows the i-th such picture.
 */
public class VehiclePictureAdapter extends PagerAdapter {
    private List<ImageView> pageViews;
    /**
     * Starts empty, so a null picture list leaves every page without a load.
     */
    private List<CarInfoData.CarIMGBean> pictures = new ArrayList<>();
    private Context context;

    public VehiclePictureAdapter(List<ImageView> pageViews, List<CarInfoData.CarIMGBean> carIMG, Context context) {
        this.pageViews = pageViews;
        this.context = context;
        if (carIMG != null) {
            for (CarInfoData.CarIMGBean bean : carIMG) {
                if (bean.getSortNo() != 6) {
                    pictures.add(bean);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Page count follows the views, not the pictures; a null view list gives zero pages.
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = pageViews.get(position);
        // A view can have only one parent, so a view still held by an earlier container is
        // detached first; addView would otherwise throw.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        // Pages past the filtered list, or with an empty path, keep whatever the view already
        // shows.
        if (position < pictures.size() && !TextUtils.isEmpty(pictures.get(position).getPicPath())) {
            Glide.with(context).load(pictures.get(position).getPicPath())
                    .placeholder(R.mipmap.vehicle_details_default_picture).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
