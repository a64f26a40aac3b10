/*
 * Renders each steward role as a card with an avatar, a titled name, a description built from the
 * name, the duty text and the share as a percentage. Clicks on the proportions text and on the
 * bind button go to one listener with the view and the row position, and the caller tells them
 * apart by view id. The list is held by reference, so the owner changes it in place and calls
 * notifyDataSetChanged.
 */
package com.zenmeno.instago.carManager;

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
import com.renvenix.golo3.six.utils.ImageLoader;
import com.zenmeno.instago.net.result.StewardListResponse;
import com.zenmeno.instago.utils.ResourceUtils;

import java.util.List;

public class CarManagerRulesAdapter extends RecyclerView.Adapter<CarManagerRulesAdapter.ViewHolder> {
    private Context context;
    private List<StewardListResponse.DataBean> items;
    private OnItemViewClickListener mOnItemClickListener;


    public CarManagerRulesAdapter(Context context, List<StewardListResponse.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, then replaces context with the parent's
        // context. onBindViewHolder uses that context for strings and image loading.
        View view = LayoutInflater.from(context).inflate(R.layout.service_list_item,
                parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final StewardListResponse.DataBean dataBean = items.get(position);
        ImageLoader.getInstance().loadImg(dataBean.getStewardRoleAvatarImg(),holder.image,context);
        holder.title.setText("车管家- " + dataBean.getStewardRoleName());
        holder.roleDesc.setText(dataBean.getStewardRoleName() + context.getString(R.string.rule_technicians_service));
        // Concatenating with an empty string turns a null duty description into the text null
        // instead of throwing.
        holder.roleDutyDesc.setText(""+ dataBean.getStewardRoleDutyDesc());
        if (dataBean.getStewardRoleDividedPer() != null) {
            // The share is stored as a fraction string. For example, 0.25 parses to 0.25 and shows
            // as 25.0%. A non-numeric string makes parseDouble throw NumberFormatException.
            double res = Double.parseDouble(dataBean.getStewardRoleDividedPer());
            holder.proportions.setText(res*100+"%");
        } else {
            holder.proportions.setText("");
        }
        // position is captured at bind time, so the listener receives the index the row had when
        // it was last bound.
        holder.proportions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener !=null){
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.buttonBind.setText(ResourceUtils.getString(context,R.string.bind_service));
        holder.buttonBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener !=null){
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up its seven views through ButterKnife.bind when it is constructed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * image and title come from cn.udesk.R and the rest from com.renvenix.golo3.R. The
         * generated binding looks them up with the same split.
         */
        @BindView(cn.udesk.R.id.image)
        ImageView image;
        @BindView(cn.udesk.R.id.title)
        TextView title;
        @BindView(R.id.role_desc)
        TextView roleDesc;
        @BindView(R.id.role_duty_desc)
        TextView roleDutyDesc;
        @BindView(R.id.car_business_Proportions)
        TextView carBusinessProportions;
        @BindView(R.id.proportions)
        TextView proportions;
        @BindView(R.id.button_bind)
        TextView buttonBind;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it; while none is set, clicks are
     * ignored.
     */
    public void setOnItemClickListener(OnItemViewClickListener listener){
        this.mOnItemClickListener=listener;
    }

    public interface OnItemViewClickListener{
        void onItemClick(View view, int position);
    }
}
