/*
 * Shows one page of a pull-down list of emergency entries, chosen by the tab index in the fragment
 * arguments. onCreate builds the page's item list, with one entry of fixed literal values for tabs
 * 0 to 2; any other index leaves the list empty. onCreateView then wraps that list in ShopAdapter.
 * The adapter fills each row's name, address, distance and head image. On tabs other than 0 it
 * also hides the status text and shows the grab text.
 */
package com.renvenix.golo3.map.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;

public class EmergencyVmtShopFragment extends ViewPagerFragment {

    private KJListView listView;
    private ShopAdapter shopAdapter;
    private int tabIndex;
    private ArrayList<EmergencyMy> shopItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing argument bundle falls back to tab 0. The key must match whatever the pager
        // adapter puts into the arguments.
        tabIndex = bundle != null ? bundle.getInt("BUNDLE_INDEX_KEY") : 0;
        shopItems = new ArrayList<EmergencyMy>();
        // Each tab gets one entry whose fields differ only in nickname; the time is taken when the
        // fragment is created.
        switch (tabIndex) {
            case 0:
                EmergencyMy item = new EmergencyMy();
                item.setNick_name("杰德");
                item.setTime(System.currentTimeMillis());
                item.setTag("加水");
                item.setAddr("南山区六号路");
                item.setMoney("80");
                item.setServer_amount("50");
                item.setReward("20");
                item.setDis("<1km");
                shopItems.add(item);
                break;
            case 1:
                EmergencyMy item1 = new EmergencyMy();
                item1.setNick_name("大蛇");
                item1.setTime(System.currentTimeMillis());
                item1.setTag("加水");
                item1.setAddr("南山区六号路");
                item1.setMoney("80");
                item1.setServer_amount("50");
                item1.setReward("20");
                item1.setDis("<1km");
                shopItems.add(item1);
                break;
            case 2:
                EmergencyMy item2 = new EmergencyMy();
                item2.setNick_name("\u8349\u8599");
                item2.setTime(System.currentTimeMillis());
                item2.setTag("加水");
                item2.setAddr("南山区六号路");
                item2.setMoney("80");
                item2.setServer_amount("50");
                item2.setReward("20");
                item2.setDis("<1km");
                shopItems.add(item2);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.find_nearby_list, container, getActivity());
        listView = (KJListView) view.findViewById(R.id.myKJListView);
        // Loading more by pulling up is disabled, so the list shows only what onCreate built.
        listView.setPullLoadEnable(false);
        listView.setPullLoadEnable(false);
        // The adapter keeps the same list instance as shopItems, so later edits to shopItems
        // appear after notifyDataSetChanged.
        shopAdapter = new ShopAdapter(getActivity(), shopItems);
        listView.setAdapter(shopAdapter);
        return view;
    }

    class ShopAdapter extends BaseAdapter {
        private Context context;

        private LayoutInflater inflater;
        private ArrayList<EmergencyMy> items;

        public ShopAdapter(Context context, ArrayList<EmergencyMy> items) {
            super();
            // Stores the context for image loading and builds the inflater from it in the same
            // expression.
            inflater = LayoutInflater.from(this.context = context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null on an empty list; since getCount is then 0, getView is not called for
            // it.
            return items != null && items.size() > 0 ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ShopViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.emergency_vmt_shop_item, parent, false);
                holder = new ShopViewHolder();
                holder.headImage = (ImageView) convertView.findViewById(R.id.head);
                holder.sexImage = (ImageView) convertView.findViewById(R.id.sex);
                holder.carLogoImage = (ImageView) convertView.findViewById(R.id.car_logo);
                holder.serverTypeText = (TextView) convertView.findViewById(R.id.server_type);
                holder.statusText = (TextView) convertView.findViewById(R.id.status);
                holder.timeText = (TextView) convertView.findViewById(R.id.time);
                holder.addressText = (TextView) convertView.findViewById(R.id.address);
                holder.amountText = (TextView) convertView.findViewById(R.id.amount);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.distanceText = (TextView) convertView.findViewById(R.id.distance);
                holder.serverAmountText = (TextView) convertView.findViewById(R.id.server_amount);
                holder.tipsText = (TextView) convertView.findViewById(R.id.tips);
                holder.rewardText = (TextView) convertView.findViewById(R.id.reward);
                holder.grabText = (TextView) convertView.findViewById(R.id.grab);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            // Tab 0 keeps the layout's own visibility for these two views; every other tab swaps
            // the status text for the grab text.
            if (tabIndex != 0) {
                holder.statusText.setVisibility(View.GONE);
                holder.grabText.setVisibility(View.VISIBLE);
            }
            // Only the name, address, distance and head image are bound; the other holder views
            // keep whatever the layout or a recycled row left in them.
            EmergencyMy item = (EmergencyMy) getItem(position);
            holder.nameText.setText(item.getNick_name());
            holder.addressText.setText(item.getAddr());
            holder.distanceText.setText(item.getDis());
            // Loads the face URL into the head image with a new FinalBitmap on each bind.
            new FinalBitmap(context).display(holder.headImage, item.getFaceUrl());
            return convertView;
        }

        public class ShopViewHolder {
            ImageView headImage;
            ImageView sexImage, carLogoImage;
            TextView serverTypeText, statusText, timeText, addressText, amountText, nameText,
                    distanceText, serverAmountText, tipsText, rewardText, grabText;

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
