/*
 * Shows service providers in a RecyclerView, one row per entry of the list handed to the
 * constructor. Each bind fills in the name, either a score text or a no-score text, an avatar
 * loaded by URL or a default image, the first label if there is one, and the role name. A listener
 * set through setOnItemClickListener is attached to rows during binding, so it must be set before
 * rows are bound for them to receive it.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.zenmeno.instago.net.result.GetAllSteWardProvidersResponse;

import java.util.List;

public class ServersAdapter extends RecyclerView.Adapter<ServersAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied; every bind and count reads it directly, so the adapter sees
     * later changes to the caller's list.
     */
    private List<GetAllSteWardProvidersResponse.DataBean> dataBeans;
    private Context context;

    public ServersAdapter(Context context, List<GetAllSteWardProvidersResponse.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.services_item, null);
        // Replaces the constructor's context with the parent's; onBindViewHolder then uses it for
        // image loading.
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.userName.setText("" + dataBeans.get(position).getStewardServicerName());
        // An empty or null score string selects the fixed no-score text; otherwise the score is
        // wrapped in fixed prefix and suffix text.
        if (!TextUtils.isEmpty(dataBeans.get(position).getEvaluateAverageScore())) {
            holder.score.setText("评分" + dataBeans.get(position).getEvaluateAverageScore() + "分");
        } else {
            holder.score.setText("暂无评分");
        }

        if (!TextUtils.isEmpty(dataBeans.get(position).getStewardRoleAvatarImg())) {
            ImageLoader.getInstance().loadImg(dataBeans.get(position).getStewardRoleAvatarImg(), holder.userIcon, context);
        } else {
            ImageLoader.getInstance().loadSrcImage(R.mipmap.icon_cardetail_user, holder.userIcon, context);
        }

        List<String> labelName = dataBeans.get(position).getLabelName();
        // Only the first label is shown; a null or empty label list hides the view with GONE, so
        // it takes no space.
        if (labelName != null && !labelName.isEmpty()) {
            holder.userTask.setVisibility(View.VISIBLE);
            holder.userTask.setText("" + labelName.get(0));
        } else {
            holder.userTask.setVisibility(View.GONE);
        }
        holder.role.setText("" + dataBeans.get(position).getStewardRoleName());
        // Rows bound while no listener is set get no click handler; the handler reports the
        // position captured at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is the row count.
        return dataBeans.size();
    }

    public interface OnItemViewClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_icon)
        ImageView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.score)
        TextView score;
        @BindView(R.id.user_task)
        TextView userTask;
        @BindView(R.id.role)
        TextView role;
        @BindView(R.id.icon_right)
        ImageView iconRight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemViewClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
