/*
 * Shows the title, text and time of each message in a RecyclerView. It keeps its own list, which
 * setDataList refills and getDataList exposes.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心 适配器: title, text and time of each pushed message.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Never null. setDataList refills this same list object, so a reference taken from getDataList
     * sees later contents.
     */
    private List<Message> mDataList = new ArrayList<>();

    public MessageAdapter(Context context) {
        mContext = context;
    }

    /** Shows a copy of list, so later changes to the caller's list show only after the next call. */
    public void setDataList(List<Message> list) {
        // The copy is taken before clear. Passing the list from getDataList back in therefore
        // keeps its items; without the copy, clear would empty the source first.
        List<Message> copy = list == null ? null : new ArrayList<>(list);
        mDataList.clear();
        // A null argument leaves the adapter empty instead of failing.
        if (copy != null) {
            mDataList.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public List<Message> getDataList() {
        // Returns the live list, not a copy. Changing it without a notify leaves the rows out of
        // step with it.
        return mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_instago_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message message = mDataList.get(position);
        // Null fields are shown as empty text.
        holder.title.setText(message.getTitle() == null ? "" : message.getTitle());
        holder.content.setText(message.getContent() == null ? "" : message.getContent());
        holder.time.setText(message.getCreateTime() == null ? "" : message.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_message_title);
            content = (TextView) itemView.findViewById(R.id.tv_message_content);
            time = (TextView) itemView.findViewById(R.id.tv_message_time);
        }
    }
}
