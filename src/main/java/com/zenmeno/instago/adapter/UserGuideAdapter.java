/*
 * Shows a user guide in a RecyclerView where position 0 is a header with four clickable layouts
 * and every later position is a row with one text view. setData stores the list and refreshes, and
 * getItemCount uses its size, so setData has to run before the list is laid out. The entries
 * themselves are never read, only their count. Each holder keeps its parent's Context so its click
 * listeners can open WebViewActivity or show a toast.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.net.result.UserGuideBean;

import java.util.List;

/**
 * 用户指南
 *
 */
public class UserGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 头部类型
     */
    private static final int HEAD_TYPE = 0;
    /**
     * 普通类型
     */
    private static final int NORMAL_TYPE = 1;

    private List<UserGuideBean> mList;

    @Override
    public int getItemViewType(int position) {
        // The header uses up one list slot rather than adding an extra one. For example, a list of
        // 3 gives a header at 0 and normal rows at 1 and 2.
        return position == 0 ? HEAD_TYPE : NORMAL_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Default falls through to the normal branch, so an unexpected view type still gets a
        // normal row.
        switch (viewType) {
            default:
            case NORMAL_TYPE: {
                return new NormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_guide_normal, parent, false), parent.getContext());
            }
            case HEAD_TYPE: {
                return new HeadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_guide_head, parent, false), parent.getContext());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Listeners are set again on every bind, which replaces any left on a recycled holder from
        // an earlier position.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).mLlGuideRentStep.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The page address and the title travel as Bundle extras under the keys "url"
                    // and "title".
                    String url = "https://rental.example/test2/api//userguide.html";
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "租车流程");
                    Intent mIntent = new Intent(((HeadHolder) holder).context, WebViewActivity.class);
                    mIntent.putExtras(bundle);
                    ((HeadHolder) holder).context.startActivity(mIntent);
                }
            });
            ((HeadHolder) holder).mLlGuideBilling.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The other three header entries only show a toast with a fixed label.
                    ToastUtils.showToast(((HeadHolder) holder).context, "计价说明");
                }
            });
            ((HeadHolder) holder).mLlGuideQuestion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ToastUtils.showToast(((HeadHolder) holder).context, "常见问题");
                }
            });
            ((HeadHolder) holder).mLlRentStep.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ToastUtils.showToast(((HeadHolder) holder).context, "还车说明");
                }
            });
        } else {
            ((NormalHolder) holder).mTVCarGuide.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The normal row opens the same page with the same title as the first header
                    // entry, whatever its position.
                    String url = "https://rental.example/test2/api//userguide.html";
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "租车流程");
                    Intent mIntent = new Intent(((NormalHolder) holder).context, WebViewActivity.class);
                    mIntent.putExtras(bundle);
                    ((NormalHolder) holder).context.startActivity(mIntent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // mList is the reference passed to setData and is not copied, so this count follows the
        // caller's list.
        return mList.size();
    }


    /**
     * ButterKnife fills the annotated fields through the generated
     * UserGuideAdapter$HeadHolder_ViewBinding.
     */
    class HeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_guide_rent_step)
        LinearLayout mLlGuideRentStep;
        @BindView(R.id.ll_guide_billing)
        LinearLayout mLlGuideBilling;
        @BindView(R.id.ll_guide_question)
        LinearLayout mLlGuideQuestion;
        @BindView(R.id.ll_rent_step)
        LinearLayout mLlRentStep;

        /**
         * This is the parent's Context, used to start activities and show toasts from the click
         * listeners.
         */
        private Context context;


        public HeadHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            // Binding has to happen here, or onBindViewHolder would set listeners on null fields.
            ButterKnife.bind(this, itemView);
        }
    }

    class NormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_car_guide)
        TextView mTVCarGuide;

        private Context context;

        public NormalHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }
    }


    public void setData(List<UserGuideBean> mList) {
        this.mList = mList;
        // Rebinds every row, including the header, because the adapter cannot tell which positions
        // changed.
        notifyDataSetChanged();
    }


}
