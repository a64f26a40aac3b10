/*
 * Shows friends in a ListView with a letter header on the first row of each letter group, and maps
 * letter codes to rows for an index bar. getView picks the name to show, asks
 * getSectionForPosition for the row's letter code, then asks getPositionForSection for the first
 * row with that code. The header is visible only when the two positions match. For this reason the
 * list must already be grouped by letter.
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

/**
 * 好友列表 适配器: friends sorted by the letter of their name, with a letter header on the first
 * row of each letter. A section is the character code of that letter, as the side bar asks.
 */
public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * Held by reference, not copied. updateListView swaps in a new list and redraws.
     */
    private List<FriendBean> mList;

    public FriendListAdapter(List<FriendBean> mList, Context mContext) {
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
        return mList == null ? 0 : mList.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_friend_list, parent, false);
            viewHolder.textView = (TextView) view.findViewById(R.id.tv_friend_name);
            viewHolder.tvcatalog = (TextView) view.findViewById(R.id.catalog);
            viewHolder.iv_car_image_small = (SimpleDraweeView) view.findViewById(R.id.iv_car_image_small);
            viewHolder.tv_friend_phone_number = (TextView) view.findViewById(R.id.tv_friend_phone_number);
            // The state view is hidden once, when the row is created. Recycled rows keep it hidden
            // because nothing here shows it again.
            view.findViewById(R.id.state).setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        FriendBean friend = mList.get(position);
        String name = friend.getUserName();
        // The name falls back from user name to nick name to mobile account, taking the first that
        // is neither null nor empty.
        if (name == null || name.isEmpty()) {
            name = friend.getNickName();
        }
        if (name == null || name.isEmpty()) {
            name = friend.getMobileAccount();
        }
        viewHolder.textView.setText(name);
        viewHolder.iv_car_image_small.setImageURI(friend.getAvatarFileId());
        viewHolder.tv_friend_phone_number.setText(friend.getMobileAccount());

        // For letters A, A, B: row 0 has code 65 and the first row with 65 is row 0, so it shows
        // header A. Row 1 also has code 65, but the first row is 0, so its header is hidden. Row 2
        // has code 66, whose first row is 2, so it shows B.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvcatalog.setVisibility(View.VISIBLE);
            viewHolder.tvcatalog.setText(friend.getLetters());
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
    }

    @Override
    public Object[] getSections() {
        // An empty array. Sections here are addressed only by character code, never by label
        // objects.
        return new Object[0];
    }

    /**
     * First row whose letter is the character code sectionIndex, or -1 when there is none.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan from the top, so each call takes up to getCount steps, and getView calls
        // it for every row it binds.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getLetters();
            // Only the first character counts, upper-cased, so "Bob" and "bo" both answer to code
            // 66. Rows with null or empty letters never match.
            if (sortStr != null && !sortStr.isEmpty() && sortStr.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letters = mList.get(position).getLetters();
        // A row with null or empty letters gets code '#'. That code matches only a row whose own
        // letters start with '#'.
        return letters == null || letters.isEmpty() ? '#' : letters.charAt(0);
    }
}
