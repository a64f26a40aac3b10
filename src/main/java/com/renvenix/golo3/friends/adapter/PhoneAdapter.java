/*
 * Lists phone contacts (MobileEntity) with section headers taken from each entity's key, plus one
 * action button per row. The button shows the contact as already added, addable or invitable.
 * getView sets that button and attaches click listeners built from this adapter and the entity.
 * The adapter also acts as the listener for a single reused EditDialog, whose callbacks either
 * close it or open the SMS app with an invite message addressed to phoneNumber.
 */
package com.renvenix.golo3.friends.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.EditDialog;

import java.util.List;

public class PhoneAdapter extends BaseAdapter implements EditDialog.InviteDialogListener {
    Context           context;
    private int       grayColor;
    private int       blueColor;
    private int       greenColor;
    /**
     * The number that sendInviteSms writes into the smsto: URI; it must hold the contact's number
     * before the dialog calls back.
     */
    String            phoneNumber;
    /**
     * Created once in the constructor and reused for every invite, with this adapter as its
     * listener.
     */
    EditDialog        inviteDialog;

    /**
     * Backing list, null until setMobiles is called; getCount reports zero rows while it is null.
     */
    private List<MobileEntity> mobiles;

    /**
     * 构造函数
     * 
     * @param context
     */
    public PhoneAdapter(Context context) {
        this.context = context;
        grayColor = context.getResources().getColor(R.color.gray_text_color);
        blueColor = context.getResources().getColor(R.color.blue_text_color);
        greenColor = context.getResources().getColor(R.color.green_text_color);
        inviteDialog = new EditDialog(context, this);
    }

    /**
     * Only swaps the reference; notifyDataSetChanged is needed for the list view to redraw.
     */
    public void setMobiles(List<MobileEntity> mobiles) {
        this.mobiles = mobiles;
    }

    public List<MobileEntity> getMobiles() {
        return mobiles;
    }

    @Override
    public int getCount() {
        return mobiles == null ? 0 : mobiles.size();
    }

    @Override
    public Object getItem(int position) {
        return getMobile(position);
    }

    /**
     * Returns null when no list is set; otherwise List.get throws for out-of-range positions.
     */
    public MobileEntity getMobile(int position) {
        return mobiles == null ? null : mobiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhoneViewHolder holder = null;
        if (convertView == null) {
            holder = new PhoneViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.friends_mobile_item, null);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.mobile_item_title);
            holder.sortKeyText = (TextView) convertView.findViewById(R.id.mobile_sort_key);
            holder.nameText = (TextView) convertView.findViewById(R.id.mobile_item_name);
            holder.numberText = (TextView) convertView.findViewById(R.id.mobile_item_number);
            holder.addButton = (Button) convertView.findViewById(R.id.mobile_friends_add);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.mobile_friends_check);
            convertView.setTag(holder);
        } else {
            holder = (PhoneViewHolder) convertView.getTag();
        }
        final MobileEntity mobile = getMobile(position);
        if (mobile != null) {
            // A header shows on the first row and wherever the key differs from the previous row,
            // so the list must be ordered by key for each key to get a single header. With keys A,
            // A, B, row 0 shows A, row 1 hides its header and row 2 shows B. Keys must be non-null
            // from position 1 on, since equals is called on them.
            if (position == 0) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.sortKeyText.setText(mobile.getKey());
            } else {
                if (mobile.getKey().equals(getMobile(position - 1).getKey())) {
                    holder.titleLayout.setVisibility(View.GONE);
                } else {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.sortKeyText.setText(mobile.getKey());
                }
            }

            String nickName = mobile.getNick_name();
            final String strNumber = mobile.getMobile();
            // An empty nickname shows the number as the name, so the number then appears on both
            // lines.
            if (StringUtils2.isEmpty(nickName)) {
                holder.nameText.setText(strNumber);
            } else {
                holder.nameText.setText(nickName);
            }
            holder.numberText.setText(strNumber);
            final String mobileType = mobile.getType();

            // Type "0" shows a disabled grey added label, "1" a green add button, and any other
            // value, including null, a blue invite button. Every branch sets clickable, enabled,
            // colour, text and background because the row may be recycled from another type.
            if ("0".equals(mobileType)) {
                holder.addButton.setClickable(false);
                holder.addButton.setTextColor(grayColor);
                holder.addButton.setText(R.string.friends_added_title);
                holder.addButton.setBackgroundDrawable(null);
                holder.addButton.setEnabled(false);
            } else if ("1".equals(mobileType)) {
                holder.addButton.setClickable(true);
                holder.addButton.setBackgroundResource(R.drawable.friends_add_bg);
                holder.addButton.setTextColor(greenColor);
                holder.addButton.setText(R.string.add);
                holder.addButton.setEnabled(true);
                holder.addButton.setOnClickListener(new AddFriendClickListener(PhoneAdapter.this, mobile,
                        position));
            } else {
                holder.addButton.setClickable(true);
                holder.addButton.setBackgroundResource(R.drawable.friends_blue_add);
                holder.addButton.setTextColor(blueColor);
                holder.addButton.setText(R.string.invite);
                holder.addButton.setEnabled(true);
                holder.addButton.setOnClickListener(new InviteClickListener(PhoneAdapter.this, mobile));
            }

            // The whole row also gets a listener that receives the type, separate from the
            // button's listener.
            convertView.setOnClickListener(new PhoneContactClickListener(PhoneAdapter.this, mobileType,
                    mobile));

        }

        return convertView;
    }

    private class PhoneViewHolder {
        public RelativeLayout titleLayout;
        public TextView       nameText;
        public TextView       numberText;
        public TextView       sortKeyText;
        public Button         addButton;
        public CheckBox       checkBox;
    }

    /**
     * Called by the dialog. It closes the dialog first, then opens an SMS compose screen for
     * phoneNumber whose body is the invite text followed by the invite URL from UserLogic.
     */
    @Override
    public void sendInviteSms() {
        inviteDialog.dismiss();
        final Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                + phoneNumber));
        String welcomeStr = context.getString(R.string.friends_invite_content);
        sendIntent.putExtra("sms_body", welcomeStr
                + ServiceLocator.get(UserLogic.class).getInviteUrl());
        context.startActivity(sendIntent);
    }

    /**
     * Cancel callback from the dialog; it only closes the shared dialog.
     */
    @Override
    public void dismissDialog() {
        inviteDialog.dismiss();
    }
}
