/*
 * Displays ChatMessage entries in a RecyclerView, one index_message_layout row each, showing the
 * message remark and text plus a check label for some messages. The list given to the constructor
 * is kept as is and returned by getData, so callers can change it and then notify the adapter. A
 * listener set through setOnItemClickListener gets the tapped row's bound position, after which
 * every row is rebound.
 */
package com.velneria.activity.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatMessage;

public class IndexMessageAdapter extends RecyclerView.Adapter<IndexMessageAdapter.ViewHolder> {


    /**
     * The empty list is replaced by the constructor argument; getItemCount treats a null list as
     * zero rows.
     */
    private List<ChatMessage> chatMessages = new ArrayList<>();

    private IndexMessageAdapter.OnItemViewClickListener mOnItemClickListener;
    private Context context;

    public IndexMessageAdapter(List<ChatMessage> chatMessages, Context context) {
        this.chatMessages = chatMessages;
        this.context = context;
    }

    public List<ChatMessage> getData() {
        return chatMessages;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first inflation uses the constructor's context; the next line then switches the
        // field to the parent's context for later rows.
        View view = LayoutInflater.from(context).inflate(R.layout.index_message_layout, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (!chatMessages.isEmpty()) {
           // The check label shows only when the message is skippable and its item id is not "-1";
           // for example, skip true with id "-1" hides it. Both branches set visibility because a
           // recycled row keeps its old state.
           if(chatMessages.get(position).isSkip() && !TextUtils.equals("-1",chatMessages.get(position).getItemId())) {
               holder.checkMessage1.setVisibility(View.VISIBLE);
           }else {
               holder.checkMessage1.setVisibility(View.GONE);
           }
            holder.messageType1.setText(chatMessages.get(position).getRemark());
            holder.messageDetail1.setText(chatMessages.get(position).getText());
        }

        if (mOnItemClickListener != null) {
            // The click listener is attached only when one was set before this bind, and it
            // reports the position captured here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(v, position);
                    // Redraws all rows after the callback, so any changes it made to the list
                    // appear.
                    IndexMessageAdapter.this.notifyDataSetChanged();
                }
            });
        }


    }


    @Override
    public int getItemCount() {
        return chatMessages != null ? chatMessages.size() : 0;
    }
    public void setOnItemClickListener(IndexMessageAdapter.OnItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * ButterKnife.bind fills these fields through IndexMessageAdapter$ViewHolder_ViewBinding,
     * which assigns them directly, so they cannot be private.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_dot_1)
        View viewDot1;
        @BindView(R.id.message_type_1)
        TextView messageType1;
        @BindView(R.id.message_detail_1)
        TextView messageDetail1;
        @BindView(R.id.check_message_1)
        TextView checkMessage1;
        @BindView(R.id.rl_1)
        LinearLayout rl1;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(View view, int position);
    }
}
