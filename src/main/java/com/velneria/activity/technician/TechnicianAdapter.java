/*
 * Binds technician records to recycler rows (a round avatar, the display name, an authentication
 * label and a signature line). A tap opens TechnicianDetailActivity with the tapped record as a
 * serializable extra. The host BaseActivity supplies resources, strings and the image-loading
 * context, and its showActivity call starts the detail screen.
 */
package com.velneria.activity.technician;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.technician.Technician;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class TechnicianAdapter extends MyRecyclerViewAdapter<Technician, BaseViewHolder> {

    private BaseActivity baseActivity;
    /**
     * Pixel size of the dp_4 dimension, read once in the constructor and passed to every avatar
     * load.
     */
    private int dp_4;
    /**
     * Fallback text for an empty signature, fetched once so convert does not look up the string
     * for each row.
     */
    private String defaultSignature;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public TechnicianAdapter(final BaseActivity baseActivity, List<Technician> data) {
        super(R.layout.six_recommended_technician_item, data);
        this.baseActivity = baseActivity;
        this.dp_4 = (int) baseActivity.resources.getDimension(cn.udesk.R.dimen.dp_4);
        defaultSignature = baseActivity.getString(R.string.signature_default);
        itemClick(new ClickListener() {
            @Override
            public void itemClick(View view, int position) {
                // The position is checked before getItem; if getItem returns null, the tap does
                // nothing.
                checkPosition(position);
                Technician technician = getItem(position);
                if (technician != null) {
                    Intent intent = new Intent(baseActivity, TechnicianDetailActivity.class);
                    intent.putExtra(TechnicianDetailActivity.OBJ, technician);
                    baseActivity.showActivity(intent);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, Technician item) {
        super.convert(holder, item);
        if (item != null) {
            // The same default head drawable is used both while loading and when loading fails.
            imageLoader.loadImgCicle(item.getFaceUrl(), R.drawable.square_technician_default_head, R.drawable.square_technician_default_head,
                    (ImageView) holder.getView(R.id.head), baseActivity, dp_4);
            holder.setText(R.id.nick_name, item.getShowName());
            if (item.isAuthentication()) {
                holder.setText(R.id.authen, R.string.auth_technician);
            } else {
                // The text is cleared explicitly because rows are recycled. Without this, an
                // unauthenticated row could keep the label of an authenticated row bound to the
                // same view earlier.
                holder.setText(R.id.authen, "");
            }
            String signature = item.signature;
            holder.setText(R.id.service_time, StringUtils.isEmpty(signature) ? defaultSignature : signature);
        }
    }
}
