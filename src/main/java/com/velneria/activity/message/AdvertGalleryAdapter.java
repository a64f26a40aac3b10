/*
 * Feeds a Gallery of advert images from a JSON array and makes it look endless by reporting a huge
 * count, then mapping each adapter position back onto the array with modulo. Each getView call
 * reuses or builds a full-size ImageView and loads the item's "image_url" into it. It then calls
 * changePointView, which greys the previous dot in the indicator row, greens the dot for the
 * current advert and shows that advert's "title". The index it shows is kept in the position field
 * for the next call.
 */
package com.velneria.activity.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.utils.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 热点广告内容适配器
 */
public class AdvertGalleryAdapter extends BaseAdapter {

    private JSONArray advertArray;
    private LinearLayout gallery_point_linear;
    private TextView txt_ad_title;
    /**
     * Index of the indicator dot currently highlighted. It starts from the constructor argument,
     * is replaced by each successful changePointView call, and is reduced modulo the array length
     * whenever it is read.
     */
    private int position;
    private Context context;

    public AdvertGalleryAdapter(JSONArray advertArray, Context context, LinearLayout gallery_point_linear, TextView txt_ad_title, int position) {
        super();
        this.advertArray = advertArray;
        this.context = context;
        this.position = position;
        this.gallery_point_linear = gallery_point_linear;
        this.txt_ad_title = txt_ad_title;
    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE so the gallery can keep scrolling; the real items repeat every
        // advertArray.length() positions.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        try {
            // Wraps the position: with 3 adverts, position 7 maps to 7 % 3 = 1, the second advert.
            return advertArray.get(position % advertArray.length());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IndexOutOfBoundsException e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int itemPosition, View convertView, ViewGroup parent) {
        Holder hold = null;
        if (convertView == null) {
            hold = new Holder();
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            hold.imageView = image;
            convertView = image;
            convertView.setTag(hold);
        } else {
            hold = (Holder) convertView.getTag();
        }

        // Guards the modulo in getItem and in the line below, which would divide by zero on an
        // empty array.
        if (advertArray != null && advertArray.length() > 0) {
            JSONObject jsonObject = (JSONObject) getItem(itemPosition);
            if (jsonObject != null) {
                try {
                    String url = jsonObject.getString("image_url");
                    ImageLoader.getInstance().loadImg(url, hold.imageView, context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Passes the wrapped index, so the dot row only needs one child per advert.
            changePointView(itemPosition % advertArray.length());
        }
        return convertView;
    }

    class Holder {
        ImageView imageView;
    }

    /**
     * 修改状态
     *
     * @param selected
     */
    private void changePointView(int selected) {
        View v1 = gallery_point_linear.getChildAt(position % advertArray.length());
        View v2 = gallery_point_linear.getChildAt(selected % advertArray.length());
        if (v1 != null && v2 != null) {
            try {
                JSONObject jsonObject = advertArray.getJSONObject(selected);
                if (jsonObject.has("title") && !jsonObject.isNull("title")) {
                    txt_ad_title.setText(jsonObject.getString("title"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ImageView iv1 = (ImageView) v1;
            ImageView iv2 = (ImageView) v2;
            // Grey is set before green, so when the old and new dot are the same view it ends up
            // green.
            iv1.setBackgroundResource(R.drawable.guid_point_gray);
            iv2.setBackgroundResource(R.drawable.guid_point_green);
            // Updated only when both dots exist, so a missing indicator child leaves the previous
            // selection in place.
            position = selected;
        }
    }
}
