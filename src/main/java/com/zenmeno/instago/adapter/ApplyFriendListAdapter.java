/*
 * Shows incoming friend requests in a ListView, one FriendBean per row: display name, avatar, the
 * applicant's remark and a status control. State "0" turns the status view into an accept button
 * that forwards the row position to the registered listener, and state "1" shows the request as
 * already added. updateListView replaces the list wholesale, and the listener decides what
 * accepting does.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.net.result.FriendBean;

import java.util.List;

/**
 * 好友申请列表
 */

public class ApplyFriendListAdapter extends BaseAdapter {

    private Context mContext; // 上下文

    /**
     * Held by reference; getCount calls size() on it, so it must not be null once the adapter is
     * attached.
     */
    private List<FriendBean> mList;



    public ApplyFriendListAdapter(List<FriendBean> list, Context context) {


        mContext = context;
        mList = list;

    }



    public void updateListView( List<FriendBean> mList) {
        this.mList = mList;

        notifyDataSetChanged();



    }

    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // 每次都重新创建item视图
        if (null == holder) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_contact_friend_list, null);



            holder.textView = ((TextView) convertView
                    .findViewById(R.id.tv_friend_name));
            holder.iv_car_image_small = ((SimpleDraweeView) convertView
                    .findViewById(R.id.iv_car_image_small));

            holder.tv_friend_phone_number = ((TextView) convertView
                    .findViewById(R.id.tv_friend_phone_number));

            holder.state = ((TextView) convertView
                    .findViewById(R.id.state));

            convertView.setTag(holder);

        }else{

            holder = (ViewHolder) convertView.getTag();


        }


        // Whenever the user name is null or empty, the row falls back to the mobile account.
        String friendName =mList.get(position).getUserName();
        if (friendName!=null){
            if (!friendName.isEmpty()){
                holder.textView.setText(friendName);
            }else{
                holder.textView.setText(mList.get(position).getMobileAccount());
            }
        }else{
            holder.textView.setText(mList.get(position).getMobileAccount());
        }

        // The avatar field is passed straight to setImageURI as a URI string.
        holder.iv_car_image_small.setImageURI(mList.get(position).getAvatarFileId());
        // The applicant's remark goes into the view whose id names a phone number.
        holder.tv_friend_phone_number.setText(mList.get(position).getApplyRemark());
        // A null state leaves the status view as inflated; only "0" and "1" are handled, and any
        // other value also changes nothing.
        if(mList.get(position).getState()!=null){
            String flag=mList.get(position).getState();
            switch (flag){
                case "0":
                    holder.state.setText("接受");
                    holder.state.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_friend_state_shape));
                    // The click listener is attached only to pending requests. Each row is
                    // inflated fresh, so the status view of an added row never carries one.
                    holder.state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnItemClickListener!=null){
                                // Reports R.id.state so the listener knows the accept button was
                                // pressed.
                                mOnItemClickListener.onClick(position, R.id.state);

                            }
                        }
                    });
                    break;
                case "1":
                    holder.state.setText("已添加");
                    holder.state.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                    // A plain white background replaces the button shape that pending rows use.
                    holder.state.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                    break;

            }


        }


        return convertView;
    }



    static class ViewHolder {
        TextView textView ;

        TextView tv_friend_phone_number ;

        SimpleDraweeView iv_car_image_small ;

        TextView state;
    }



    //    点击item,调用OnItemViewClickListener监听器
    private OnItemViewClickListener mOnItemClickListener;
    public interface OnItemViewClickListener {
        void onClick(int position, int viewButton);
    }
    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
}
