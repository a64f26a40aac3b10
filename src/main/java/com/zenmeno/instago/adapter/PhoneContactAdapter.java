/*
 * Feeds a ListView of FriendBean contacts grouped by letters, showing name, avatar, phone number
 * and a state label. A row shows its catalog header only when it is the first row whose letters
 * begin with the same upper-cased character. This is found by pairing getSectionForPosition with
 * getPositionForSection. Because the header appears only at the first match, rows that share a
 * first character need to be adjacent for each group to get its header. Taps on the state label go
 * to a listener registered with setOnItemClickListener.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.net.result.FriendBean;

import java.util.List;

public class PhoneContactAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    private OnItemViewClickListener mOnItemClickListener;
    /**
     * Must not be null, and every item's letters must be non-empty, because the section methods
     * call charAt(0) on them.
     */
    private List<FriendBean> mList;

    public PhoneContactAdapter(List<FriendBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<FriendBean> list) {
        this.mList = list;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // viewHolder is always null here, so a new item view is inflated every time
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_friend_list,
                    null);

            viewHolder.textView = (TextView) view
                    .findViewById(R.id.tv_friend_name);
            viewHolder.tvcatalog = (TextView) view.findViewById(R.id.catalog);
            viewHolder.iv_car_image_small = (SimpleDraweeView) view.findViewById(R.id.iv_car_image_small);
            viewHolder.tv_friend_phone_number = (TextView) view.findViewById(R.id.tv_friend_phone_number);
            viewHolder.state = (TextView) view.findViewById(R.id.state);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The shown name falls back to the mobile account when the user name is null or empty.
        String nickname = mList.get(position).getUserName();
        if (nickname != null) {
            if (!nickname.isEmpty()) {
                viewHolder.textView.setText(nickname);
            } else {
                viewHolder.textView.setText(mList.get(position).getMobileAccount());
            }
        } else {
            viewHolder.textView.setText(mList.get(position).getMobileAccount());
        }
        viewHolder.iv_car_image_small.setImageURI(mList.get(position).getAvatarFileId());
        viewHolder.tv_friend_phone_number.setText(mList.get(position).getMobileAccount());
        // States "0", "1" and "2" each set their own label text and styling, and only "1" gets the
        // tv_friend_state_shape background. A null or any other value leaves the layout defaults.
        if (mList.get(position).getState() != null) {
            String state = mList.get(position).getState();
            switch (state) {
                case "0":
                    viewHolder.state.setText("未注册");
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                    viewHolder.state.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;

                case "1":
                    viewHolder.state.setText("添加");
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.white));
                    viewHolder.state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_friend_state_shape));
                    break;

                case "2":
                    viewHolder.state.setText("已添加");
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                    viewHolder.state.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;
            }
        }

        // The listener captures this row's position and reports it together with the state view's
        // id.
        viewHolder.state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, R.id.state);
                }
            }
        });

        // The section is the character code of the first letter. Letters "B" give 66, and
        // getPositionForSection(66) returns the first row whose letters upper-case to B, so only
        // that row shows the header text.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            viewHolder.tvcatalog.setVisibility(View.VISIBLE);
            viewHolder.tvcatalog.setText(mList.get(position).getLetters());
        } else {
            viewHolder.tvcatalog.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        TextView textView;
        TextView tvcatalog;
        SimpleDraweeView iv_car_image_small;
        TextView tv_friend_phone_number;
        TextView state;
    }

    /**
     * 设置item子控件的点击事件
     */
    public void setOnItemClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.mOnItemClickListener = onItemViewClickListener;
    }

    public interface OnItemViewClickListener {
        void onClick(int position, int viewId);
    }

    @Override
    public Object[] getSections() {
        // Returns an empty array, so no section objects are exposed. The section values used in
        // this class are character codes.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans linearly from the top, so the cost grows with the list size. Returns -1 when no
        // row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getLetters();
            // Upper-casing makes letters "b" and "B" both match section 66. The char is compared
            // as a number against sectionIndex.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character's code without upper-casing. For example, letters "A"
        // give 65.
        return mList.get(position).getLetters().charAt(0);
    }
}
