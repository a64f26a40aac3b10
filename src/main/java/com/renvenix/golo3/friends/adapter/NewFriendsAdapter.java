/*
 * Binds a list of ConversationEntity records to rows of the friends_list_item layout for a
 * new-friends list, reusing row views through a holder stored in each view's tag. The list comes
 * from the constructor or setFriends and is read by getCount, getFriend and getView, and a null
 * list shows as empty. Each row fills in the name, sex icon, signature, head and car images, a
 * role badge and a time. The entity's status then picks the action buttons: status "3" gets
 * receive and deny handlers, and the others show a grey refused or accepted label. All images load
 * through one FinalBitmap instance, with separate display configs for heads and car logos.
 */
package com.renvenix.golo3.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;
import com.renvenix.golo3.tools.DateUtils;

import java.util.List;

/**
 * 新朋友列表
 */
public class NewFriendsAdapter extends BaseAdapter {
    Context                          context;
    /**
     * One image loader shared by every row and exposed through getBitmapUtils.
     */
    private FinalBitmap              bitmapUtils;
    /**
     * Backing list, held by reference rather than copied; it stays null with the one-argument
     * constructor until setFriends is called.
     */
    private List<ConversationEntity> friends;
    /**
     * Head images show the default square head both while loading and when loading fails.
     */
    private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig headOptions;
    /**
     * Car logos get only a loading placeholder, with no fail drawable set.
     */
    private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig carOptions;

    /**
     * Resolved once here so getView doesn't look them up per row: green for the active receive
     * button, gray for the refused and accepted labels.
     */
    private int                      greenColor;
    private int                      grayColor;

    /**
     * Leaves friends null, so the adapter reports zero rows until setFriends supplies a list.
     */
    public NewFriendsAdapter(Context context) {
        this.context = context;
        bitmapUtils = new FinalBitmap(context);
        headOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
        headOptions.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
        headOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
        carOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
        carOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.friends_car_logo));
        greenColor = context.getResources().getColor(R.color.green_text_color);
        grayColor = context.getResources().getColor(R.color.gray_text_color);
    }

    /**
     * Same setup as the one-argument constructor, with the list assigned up front; getView later
     * reads whatever that list holds at draw time.
     */
    public NewFriendsAdapter(Context context, List<ConversationEntity> friends) {
        this.context = context;
        this.friends = friends;
        bitmapUtils = new FinalBitmap(context);
        headOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
        headOptions.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
        headOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
        carOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
        carOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.friends_car_logo));
        greenColor = context.getResources().getColor(R.color.green_text_color);
        grayColor = context.getResources().getColor(R.color.gray_text_color);
    }

    /**
     * Only swaps the reference; the list view redraws with the new list after notifyDataSetChanged
     * is called.
     */
    public void setFriends(List<ConversationEntity> friends) {
        this.friends = friends;
    }

    public FinalBitmap getBitmapUtils() {
        return bitmapUtils;
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    /**
     * Returns null when no list is set; with a list, a position outside 0..size-1 throws
     * IndexOutOfBoundsException from List.get.
     */
    public ConversationEntity getFriend(int position) {
        return friends == null ? null : friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewFriendsViewHolder holder = null;
        // The first use of a row inflates the layout and caches its child views in a holder kept
        // as the view's tag; recycled rows read that holder back instead of searching the view
        // tree again.
        if (convertView == null) {
            holder = new NewFriendsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.friends_list_item, null);
            holder.titleLayout = convertView.findViewById(R.id.item_title);
            holder.sortKeyText = (TextView) convertView.findViewById(R.id.sort_key);
            holder.headImage = (ImageView) convertView.findViewById(R.id.item_head_image);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.iv_contact_status);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            holder.sexImage = (ImageView) convertView.findViewById(R.id.item_sex);
            holder.carImage = (ImageView) convertView.findViewById(R.id.item_car);
            holder.signText = (TextView) convertView.findViewById(R.id.item_sign);
            holder.rightLayout = convertView.findViewById(R.id.rl_right_layout);
            holder.addButton = (Button) convertView.findViewById(R.id.friends_add);
            holder.denyButton = (Button) convertView.findViewById(R.id.friends_deny);
            holder.timeText = (TextView) convertView.findViewById(R.id.txt_time);

            convertView.setTag(holder);
        } else {
            holder = (NewFriendsViewHolder) convertView.getTag();
        }

        ConversationEntity friend = getFriend(position);
        if (friend != null) {
            // A recycled row can carry any earlier row's state, so every branch below sets
            // visibility and content explicitly; the section title is always hidden in this list.
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.GONE);

            // A non-empty remark wins over the nickname.
            if (friend.getRemark() != null && friend.getRemark().length() > 0) {
                holder.nameText.setText(friend.getRemark());
            } else {
                holder.nameText.setText(friend.getNickName());
            }
            // 显示性别信息
            holder.sexImage.setVisibility(View.VISIBLE);
            // Only the string "0" selects the female icon; null or any other value shows the male
            // icon.
            if (friend.getSex() != null && "0".equals(friend.getSex())) {
                holder.sexImage.setImageResource(R.drawable.friends_female);
            } else {
                holder.sexImage.setImageResource(R.drawable.friends_male);
            }
            String sign = friend.getSignature();
            // A null or empty signature hides the line instead of leaving a blank row.
            if (sign == null || sign.equals("")) {
                holder.signText.setVisibility(View.GONE);
            } else {
                holder.signText.setVisibility(View.VISIBLE);
                holder.signText.setText(friend.getSignature());
            }
            // With no URL, the default head is set directly rather than going through the loader.
            if (friend.getFaceUrl() != null) {
                bitmapUtils.display(holder.headImage, friend.getFaceUrl(), headOptions);
            } else {
                holder.headImage.setImageResource(R.drawable.square_default_head);
            }
            if (friend.getCarLogoUrl() != null) {
                holder.carImage.setVisibility(View.VISIBLE);
                bitmapUtils.display(holder.carImage, friend.getCarLogoUrl(), carOptions);
            } else {
                holder.carImage.setVisibility(View.GONE);
            }
            // 显示身份标识图标
            if (friend.getRoles() != null) {
                // roles must be a decimal integer string, since Integer.valueOf throws
                // NumberFormatException otherwise. Bit value 16 takes priority and shows the
                // expert badge; failing that, the lowest bit shows the tech sign. For example "17"
                // gives 17 & 16 = 16, the expert badge; "1" gives 1 & 16 = 0 and 1 & 1 = 1, the
                // tech sign; "2" hides the badge.
                int role = Integer.valueOf(friend.getRoles());
                if ((role & 16) == 16) {
                    holder.statusImage.setVisibility(View.VISIBLE);
                    holder.statusImage.setBackgroundResource(R.drawable.expert_artificer_logo);
                } else if (((role & 0x16) != 16) && ((role & 0x1) == 1)) {
                    holder.statusImage.setVisibility(View.VISIBLE);
                    holder.statusImage.setBackgroundResource(R.drawable.im_tech_sign);
                } else {
                    holder.statusImage.setVisibility(View.GONE);
                }
            } else {
                holder.statusImage.setVisibility(View.GONE);
            }
            // updateTime is preferred; createTime is used only when updateTime is null or not
            // positive, and the time line is hidden when neither is positive.
            if (friend.getUpdateTime() != null && friend.getUpdateTime() > 0) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(DateUtils.format("yyyy-MM-dd HH:mm", friend.getUpdateTime()));
            } else if (friend.getCreateTime() != null && friend.getCreateTime() > 0) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(DateUtils.format("yyyy-MM-dd HH:mm", friend.getCreateTime()));
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
            // Status "3" is the only one with actions. The deny button appears and the add button
            // turns into a green receive button, each with a listener built from this adapter and
            // the row's entity, plus the position for receive. The listeners are created on every
            // bind, so a recycled row never acts on an earlier entity.
            if ("3".equals(friend.getStatus())) {
                holder.denyButton.setVisibility(View.VISIBLE);
                holder.denyButton.setOnClickListener(new DenyClickListener(NewFriendsAdapter.this, friend));
                holder.addButton.setClickable(true);
                holder.addButton.setBackgroundResource(R.drawable.friends_add_bg);
                holder.addButton.setText(R.string.receive_diagnose);
                holder.addButton.setTextColor(greenColor);
                holder.addButton.setOnClickListener(new ReceiveClickListener(NewFriendsAdapter.this, friend,
                        position));

            } else if ("4".equals(friend.getStatus())) {
                // Status "4" shows a non-clickable grey refused label with no background.
                holder.denyButton.setVisibility(View.GONE);
                holder.addButton.setClickable(false);
                holder.addButton.setText(R.string.group_friends_refused);
                holder.addButton.setTextColor(grayColor);
                holder.addButton.setBackgroundDrawable(null);
            } else {
                // Any other status, including null, shows as accepted in the same grey style.
                holder.denyButton.setVisibility(View.GONE);
                holder.addButton.setClickable(false);
                holder.addButton.setText(R.string.group_friends_accepted);
                holder.addButton.setTextColor(grayColor);
                holder.addButton.setBackgroundDrawable(null);
            }
        }

        return convertView;
    }

    /**
     * Holds one row's child views; it is created once per inflated row and reused through the
     * view's tag.
     */
    class NewFriendsViewHolder {
        public View      titleLayout;
        public View      rightLayout;
        public TextView  sortKeyText;
        public TextView  nameText;
        public TextView  signText;
        public TextView  timeText;
        public ImageView headImage;
        public ImageView statusImage;
        public ImageView sexImage;
        public ImageView carImage;
        public Button    addButton;
        public Button    denyButton;
    }

}
