/*
 * Shows FriendBean search results as rows with a name, avatar, phone number and a state label, and
 * opens AddNewFriendActivity when a row's state is "0" and its label is tapped. The list is held
 * by reference and replaced through updateListView, which redraws the rows. getView fills each row
 * from the bean at its position and gives the state label a MyListener bound to that position. The
 * listener reads the bean again when tapped, so the state in mList at click time decides what the
 * tap does.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.activity.AddNewFriendActivity;
import com.zenmeno.instago.net.result.FriendBean;

import java.util.List;

public class SearchFriendAdapter extends BaseAdapter {
    private Context mContext;
    private List<FriendBean> mList;

    public SearchFriendAdapter(List<FriendBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }


    /**
     * Swaps in the new list by reference and asks the ListView to redraw; the list must not be
     * null, since getCount calls size on it.
     */
    public void updateListView(List<FriendBean> list) {
        mList = list;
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
        // Row ids are just positions, so an id names a different friend once the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        MyListener myListener = null;
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            myListener = new MyListener(position);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_friend_list, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_friend_name);
            viewHolder.tvcatalog = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.iv_car_image_small= (SimpleDraweeView) convertView.findViewById(R.id.iv_car_image_small);
            viewHolder.tv_friend_phone_number= (TextView) convertView.findViewById(R.id.tv_friend_phone_number);
            viewHolder.state= (TextView) convertView.findViewById(R.id.state);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When the user name is null the mobile account stands in as the display name, so a friend
        // still gets a label; the phone number line shows the mobile account either way.
        String name = mList.get(position).getUserName();
        if (mList.get(position).getUserName() != null) {
            viewHolder.textView.setText(name);
        } else {
            viewHolder.textView.setText(mList.get(position).getMobileAccount());
        }
        viewHolder.iv_car_image_small.setImageURI(mList.get(position).getAvatarFileId());
        viewHolder.tv_friend_phone_number.setText(mList.get(position).getMobileAccount());
        //状态为0为添加  1为已添加

        if(mList.get(position).getState()!=null) {
            // A null state skips the switch, and values other than "0" and "1" leave the label's
            // text and colors untouched; "0" gets white text on the shaped background, "1" gets
            // grey text on plain white.
            String state = mList.get(position).getState();
            switch (state) {
                case "0":
                    viewHolder.state.setText("添加");
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.white));
                    viewHolder.state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_friend_state_shape));
                    break;
                case "1":
                    viewHolder.state.setText("已添加");
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                    viewHolder.state.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;

            }
        }

        // The listener is attached even when state is null; its onClick reads state again and
        // returns early in that case.
        viewHolder.state.setOnClickListener(myListener);
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView iv_car_image_small;
        TextView textView;
        TextView tvcatalog;
        TextView tv_friend_phone_number;
        TextView state;//接受邀请状态 0：没有 1：添加过
    }


    /**
     * Click handler for one row's state label; it keeps the row position rather than the bean, so
     * a tap acts on whatever bean sits at that position in mList when it fires.
     */
    private class MyListener implements View.OnClickListener {
        int mPosition;

        public MyListener(int inPosition) {
            mPosition = inPosition;
        }

        @Override
        public void onClick(View v) {
            String state=mList.get(mPosition).getState();
            if (state == null) {
                return;
            }
            switch (state){
                case "0":

                    Intent intent = new Intent();
                    intent.setClass(mContext, AddNewFriendActivity.class);
                    // The user id is passed as a string extra under friendUID; concatenating with
                    // an empty string turns it into its text form whatever its type.
                    intent.putExtra("friendUID", ""+mList.get(mPosition).getUserId());
                    mContext.startActivity(intent);
                    break;
                // Friends whose state is "1" are left alone on tap.
                case "1":
                    break;

            }


        }
    }

}
