/*
 * Pager adapter that builds one Fresco image view per ImageModel only when the pager asks for that
 * page. instantiateItem creates the view, adds it to the container and returns the view itself as
 * the page key. isViewFromObject therefore matches by identity, and destroyItem removes that same
 * view. A tap on any image is forwarded to the container, so one click listener on the pager
 * serves every page.
 */
package com.garsanex.dependencieslib.lookpicture;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 查看大图的页面：每页一张图片（Fresco 加载），点击图片时交给翻页容器的点击监听
 */
public class ImageAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<ImageModel> mList;

    public ImageAdapter(Context context, List<ImageModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        ImageModel model = mList.get(position);
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        // Aspect ratio is set only when both sizes are positive; 800 by 600 gives 1.333, so a view
        // 1080 pixels wide is drawn about 810 tall.
        if (model.getWidth() > 0 && model.getHeight() > 0) {
            imageView.setAspectRatio((float) model.getWidth() / model.getHeight());
        }
        // Without a uri the view stays empty but still takes part in paging and clicks.
        if (model.getUri() != null) {
            imageView.setImageURI(Uri.parse(model.getUri()));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the tap to the pager's own OnClickListener, if one is set.
                container.performClick();
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
