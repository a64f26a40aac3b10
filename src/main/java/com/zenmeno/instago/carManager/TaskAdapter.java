/*
 * Lists tasks in a RecyclerView, one row per entry of the list given to the constructor. Binding a
 * row writes the role name as the title, the task text, a start-to-end time range, and a status
 * text whose color depends on the status code. It then loads the avatar by URL or clears the
 * image. The click listener is attached during binding, so it must be set before rows are bound
 * for them to receive it.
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
import com.zenmeno.instago.net.result.TaskListResponse;
import com.zenmeno.instago.utils.ResourceUtils;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    private List<TaskListResponse.DataBean> dataBeans;
    private Context context;

    public TaskAdapter(Context context, List<TaskListResponse.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_list_item, null);
        // The parent's context replaces the constructor's and is used for the color lookups and
        // image loading when binding.
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaskListResponse.DataBean dataBean = dataBeans.get(position);
        holder.title.setText("" + dataBean.getStewardRoleName());
        holder.taskName.setText("" + dataBean.getMissionDescContent());
        // Null times print as "null"; for example, start "09:00" and end "18:00" give "09:00 -
        // 18:00".
        holder.time.setText(dataBean.getStartTime() + " - " + dataBean.getEndTime());
        // Status "2" colors the text red, "1" uses the button background color, and any other
        // value, null included, uses black; TextUtils.equals returns false for null rather than
        // throwing.
        if(TextUtils.equals("2",dataBean.getMissionStatus())){
            holder.taskStatus.setTextColor(ResourceUtils.getColor(context,R.color.red));
        }else if(TextUtils.equals("1",dataBean.getMissionStatus())){
            holder.taskStatus.setTextColor(ResourceUtils.getColor(context,R.color.button_background_color));
        }else {
            holder.taskStatus.setTextColor(ResourceUtils.getColor(context,R.color.text_black));
        }
        holder.taskStatus.setText("" + dataBean.getMissionStatusDes());
        if (!TextUtils.isEmpty(dataBean.getStewardRoleAvatarImg())) {
            ImageLoader.getInstance().loadImg(dataBean.getStewardRoleAvatarImg(), holder.taskImage, context);
        } else {
            // Clearing the drawable stops a recycled row from keeping the previous task's avatar.
            holder.taskImage.setImageDrawable(null);
        }
        // Rows bound before a listener is set get no click handler; the position passed on is the
        // one given at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is the number of rows.
        return dataBeans.size();
    }

    public interface OnItemViewClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_image)
        ImageView taskImage;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.task_name)
        TextView taskName;
        @BindView(R.id.task_status)
        TextView taskStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private TaskAdapter.OnItemViewClickListener mOnItemClickListener;

    public void setOnItemClickListener(TaskAdapter.OnItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
