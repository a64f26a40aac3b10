/*
 * Fills each row of a provider list from the bean at its position and forwards taps on the row and
 * on its phone icon to one listener, passing the tapped view and the position. Text falls back to
 * empty strings and the avatar to a built-in icon, so beans with missing fields still bind. The
 * list is held, not copied, so the owner changes it and then notifies the adapter.
 */
package com.zenmeno.instago.carManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.zenmeno.instago.net.result.BindStewardProvidersResponse;

import java.util.List;

/**
 * Lists the service providers bound for one steward role: avatar, name, car number and a phone
 * button. A click on the phone button or on the row goes to the listener with the view clicked.
 */
public class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.ViewHolder> {
    private List<BindStewardProvidersResponse.DataBean> dataBeans;
    private Context context;
    /**
     * Null until setOnItemClickListener is called; taps before that are ignored.
     */
    private OnItemViewClickListener mOnItemClickListener;

    public ManagerAdapter(Context context, List<BindStewardProvidersResponse.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_manager_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BindStewardProvidersResponse.DataBean bean = dataBeans.get(position);
        String name = bean.getStewardServicerName();
        // An empty or null name falls back to the nickname; if that is also null the row shows an
        // empty string, e.g. name "" and nickname null give "".
        if (TextUtils.isEmpty(name)) {
            name = bean.getStewardServicerNickName();
        }
        holder.userName.setText(name == null ? "" : name);
        holder.carNumber.setText(bean.getVehNo() == null ? "" : bean.getVehNo());
        // Without a URL the default icon is set explicitly, since a recycled holder would
        // otherwise keep the previous row's avatar.
        if (!TextUtils.isEmpty(bean.getStewardServicerImg())) {
            ImageLoader.getInstance().loadImg(bean.getStewardServicerImg(), holder.userIcon, context);
        } else {
            holder.userIcon.setImageResource(R.mipmap.icon_cardetail_user);
        }
        // One listener is built per bind and captures the position given to that bind.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        };
        // Row and phone share the listener, so the callback tells a call tap from a row tap only
        // by the view it receives.
        holder.phone.setOnClickListener(listener);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // dataBeans must not be null; an empty list shows no rows.
        return dataBeans.size();
    }

    public interface OnItemViewClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userIcon;
        TextView userName;
        TextView carNumber;
        ImageView phone;

        public ViewHolder(View itemView) {
            super(itemView);
            userIcon = (ImageView) itemView.findViewById(R.id.user_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            carNumber = (TextView) itemView.findViewById(R.id.car_number);
            phone = (ImageView) itemView.findViewById(R.id.phone);
        }
    }
}
