/*
 * Binds SellerSverEnty records to rows of the seller_assigntech_item layout, showing the creation
 * time, title, a detail line that depends on the item type, and a head image. getView reuses rows
 * through a holder in the view tag. On each bind it resets the skill line's visibility and click
 * listener, then chooses its text, colour and listener from the item type. Type 6 shows a fixed
 * green label that opens a PackageClickListener, type 1 places the content into a string resource,
 * and any other type shows the content as it is. Images that have an id are loaded through the
 * FinalBitmap created in the constructor.
 */
package com.renvenix.golo3.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.interfaces.client.model.SellerSverEnty;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: SellerSeverAdapter
 */

public class SellerSeverAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to read strings, colours and drawables.
     */
    final Context context;

    /**
     * Starts empty so getCount returns 0 before setData; setData stores the caller's reference
     * without copying it, and null would make getCount throw.
     */
    private List<SellerSverEnty> items = new ArrayList<SellerSverEnty>();

    private FinalBitmap bitmapLoader;

    public SellerSeverAdapter(Context context) {
        this.context = context;
        if (bitmapLoader == null) {
            bitmapLoader = new FinalBitmap(context);
        }
    }

    public void setData(List<SellerSverEnty> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Passes cleanup to the loader's onDestroy; the field is not cleared, so getView still uses
     * the same loader afterwards.
     */
    public void releaseImages() {
        if (bitmapLoader != null) {
            bitmapLoader.onDestroy();
            bitmapLoader.onDestroy();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SellerItemViewHolder localHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.seller_assigntech_item, null);
            localHolder = new SellerItemViewHolder(convertView);
            convertView.setTag(localHolder);
        } else {
            localHolder = (SellerItemViewHolder) convertView.getTag();
        }
        SellerSverEnty item = items.get(position);
        // The skill line is hidden and its listener cleared before binding, because a recycled row
        // may still carry the type-6 listener or visible text from another item.
        localHolder.signatureText.setVisibility(View.GONE);
        localHolder.skillText.setVisibility(View.GONE);
        localHolder.skillText.setOnClickListener(null);
        // For a null item the date, name, skill and image views keep what the recycled row last
        // showed, apart from the skill reset above.
        if (item != null) {
            // The yyyy-MM-dd HH:mm pattern shows both date and time, unlike the month-day pattern
            // used for unbound clients.
            setTextOrHide(localHolder.severDateText, FavoriteLogic.formatDate(item.getCreated(), "yyyy-MM-dd HH:mm"));
            setTextOrHide(localHolder.nameText, item.getTitle());
            // Type 6 always shows the same label, whatever the content, and only this type makes
            // the line clickable.
            if (6 == item.getType()) {
                setTextOrHide(localHolder.skillText, context.getResources().getString(R.string.seller_car_digac_baogou));
                localHolder.skillText.setTextColor(context.getResources().getColor(R.color.green_text_color));
                localHolder.skillText.setOnClickListener(new PackageClickListener(this, item));
            } else if (1 == item.getType()) {
                // When the content is empty, the line stays hidden from the reset above; otherwise
                // the content fills the seller_diag_techer format string.
                String content = item.getContent();
                localHolder.skillText.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                if (!StringUtils.isEmpty(content)) {
                    localHolder.skillText.setText(String.format(context.getString(R.string.seller_diag_techer), item.getContent()));
                    localHolder.skillText.setVisibility(View.VISIBLE);
                }
            } else {
                localHolder.skillText.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                setTextOrHide(localHolder.skillText, item.getContent());
            }
            // With no image id the default head is set directly; otherwise display receives the
            // same default drawable for both of its drawable arguments.
            if (StringUtils.isEmpty(item.getImg_id())) {
                localHolder.headIcon.setImageResource(R.drawable.square_default_head);
            } else {
                bitmapLoader.display(localHolder.headIcon, item.getImg_id(),
                        context.getResources().getDrawable(R.drawable.square_default_head), context.getResources().getDrawable(R.drawable.square_default_head));
            }
        }
        return convertView;
    }

    /**
     * Hides the view instead of showing blank text when StringUtils.isEmpty says the value is
     * empty.
     */
    private void setTextOrHide(TextView target, String value) {
        if (StringUtils.isEmpty(value)) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
            target.setText(value);
        }
    }

    /**
     * Same lookups as the unbound-client row holder, since both adapters inflate the same layout.
     */
    class SellerItemViewHolder {
        ImageView headIcon;
        TextView nameText;
        TextView signatureText;
        TextView skillText;
        TextView severDateText;
        TextView dateText;
        ImageView expertIcon;
        ImageView genderIcon;
        View layout;
        android.widget.RadioButton selectRadio;
        android.widget.CheckBox selectCheck;

        public SellerItemViewHolder(View view) {
            headIcon = (ImageView) view.findViewById(R.id.tech_head_icon);
            nameText = (TextView) view.findViewById(R.id.name_tv);
            signatureText = (TextView) view.findViewById(R.id.tv_signature);
            skillText = (TextView) view.findViewById(R.id.tech_skill);
            severDateText = (TextView) view.findViewById(R.id.seller_sever_date);
            dateText = (TextView) view.findViewById(R.id.seller_date);
            expertIcon = (ImageView) view.findViewById(R.id.iv_expert);
            genderIcon = (ImageView) view.findViewById(R.id.gender);
            layout = view.findViewById(R.id.layou);
            selectRadio = (RadioButton) view.findViewById(R.id.selected_checkbtn);
            selectCheck = (CheckBox) view.findViewById(R.id.seller_tech_check);
        }
    }

}
