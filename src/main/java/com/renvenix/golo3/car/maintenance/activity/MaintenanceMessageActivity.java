/*
 * Shows a list of maintenance share messages fetched for the flag given by the launching intent,
 * one row per message with avatar, gender icon, name, text, time and maintenance content. loadData
 * starts the fetch through RepairInterface when the network is available, handing the result to a
 * MessageListCallback, and wires item clicks to a MessageItemClickListener; MessageAdapter renders
 * the messages field. Both the title-bar back action and the hardware back key set RESULT_OK
 * before leaving, and the FinalBitmap image loader created in loadData is released in onDestroy.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.maintenance.interfaces.RepairInterface;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceMessage;
import com.renvenix.golo3.interfaces.car.maintenance.model.Quotation;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import message.provider.EmojiParser;
import message.provider.SpannableStringBuilderSe;

public class MaintenanceMessageActivity extends BaseActivity {

	private RepairInterface repairInterface;

    /**
     * Rows are read from this list; getCount and getItem treat null as an empty list.
     */
    List<MaintenanceMessage> messages;
    Bundle extras;
    // 加载头像
    private FinalBitmap finalBitmap;

    ListView listView;
    MessageAdapter adapter;

    /**
     * Read from the "flag" extra, defaulting to 0, and sent as a string when requesting the list.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initView(R.string.chat_message, R.layout.quotation_layout, null);

        flag = getIntent().getIntExtra("flag", 0);

        listView = (ListView) findViewById(R.id.listView);
        listView.setSelector(new ColorDrawable(android.R.color.transparent));
        loadData();
    }

    private void loadData() {
        repairInterface = new RepairInterface(this);
        // onDestroy calls finalBitmap.onDestroy() unconditionally, so the loader is created here
        // before the network check and exists even when offline.
        finalBitmap = new FinalBitmap(context);
        if (NetworkUtils.isNetworkAvailable(this)) {
            setLoadViewVisibleOrGone(true, R.string.string_loading);
            // Shows the loading view before the asynchronous request; without a network only a
            // toast is shown and the list stays empty.
            repairInterface.getMaintenanceShareList(flag + "", new MessageListCallback(this));
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }

        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }
    
    /**
     * Back via the title bar and via the hardware key both report RESULT_OK with an empty intent,
     * so the caller gets the same result either way.
     */
    @Override
    protected void leftClick() {
        setResult(RESULT_OK, new Intent());
        super.leftClick();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, new Intent());
		}
		return super.onKeyDown(keyCode, event);
	}
    
    class MessageAdapter extends BaseAdapter {
        private Bitmap defaultHead;

        /**
         * Timestamps are shown as month-day hour:minute in the device's default time zone, without
         * a year.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

        public MessageAdapter() {
            // The fallback avatar is decoded once per adapter and reused for every row without an
            // avatar URL.
            this.defaultHead = ((BitmapDrawable) getResources().getDrawable(R.drawable.square_default_head)).getBitmap();
        }

        @Override
        public int getCount() {
            return messages == null ? 0 : messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages == null ? null : messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View converView, ViewGroup parent) {
            ViewHolder viewHolder;
            // View-holder reuse: child views are looked up only when a row is first inflated, then
            // cached in the tag.
            if (converView == null) {
                viewHolder = new ViewHolder();
                converView = inflater.inflate(R.layout.maintenance_message_item, null);
                viewHolder.headImage = (ImageView) converView.findViewById(R.id.user_head_image);
                viewHolder.sexImage = (ImageView) converView.findViewById(R.id.sex_image);
                viewHolder.userNameText = (TextView) converView.findViewById(R.id.user_name_text);
                viewHolder.messageText = (TextView) converView.findViewById(R.id.message_text);
                viewHolder.timeText = (TextView) converView.findViewById(R.id.time_text);
                viewHolder.contentText = (TextView) converView.findViewById(R.id.maintenance_content_text);
                converView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) converView.getTag();
            }
            // 行尾隐藏分割符
            if (position == messages.size() - 1) {
                converView.findViewById(R.id.divLine).setVisibility(View.GONE);
            } else {
                // A recycled row may have been the last one, so the divider has to be made visible
                // again for every other position.
                converView.findViewById(R.id.divLine).setVisibility(View.VISIBLE);
            }
            MaintenanceMessage message = (MaintenanceMessage) getItem(position);
            if (null != message) {
                String avatarUrl = message.getAvatarUrl();
                if (TextUtils.isEmpty(avatarUrl)) {
                    viewHolder.headImage.setImageBitmap(this.defaultHead);
                } else {
                    finalBitmap.display(viewHolder.headImage, avatarUrl);
                }
                // 性别
				viewHolder.sexImage.setVisibility(View.VISIBLE);
				// Only a sex value of exactly "0" selects the female icon; any other value,
				// including empty or missing, shows the male icon.
				if (StringUtils.isNotEmpty(message.getSex()) && "0".equals(message.getSex())) {
					viewHolder.sexImage.setImageResource(R.drawable.friends_female);
				} else {
					viewHolder.sexImage.setImageResource(R.drawable.friends_male);
				}
                viewHolder.userNameText.setText(message.getUserName());

                viewHolder.headImage.setOnClickListener(new HeadImageClickListener(this, message));
                // Messages of type "42" or "44" that carry a quotation show the labour, parts,
                // other and total fees, each followed by the currency label, plus the remark in
                // parentheses when present; e.g. fees 100, 50, 0 and 150 with remark "oil" give
                // the four labelled amounts followed by "(oil)", with no separator added between
                // them.
                if (("42".equals(message.getType()) || "44".equals(message.getType())) && message.getQuotation() != null) {
                    Quotation quotation = message.getQuotation();
                    StringBuilder builder = new StringBuilder();
                    String rmb = getString(R.string.rmb) + " ";
                    builder.append(getString(R.string.maintenance_charge_work_price) + " " + quotation.getTime_fee() + rmb);
                    builder.append(getString(R.string.maintenance_charge_item_price) + " " + quotation.getParts_fee() + rmb);
                    builder.append(getString(R.string.maintenance_charge_other_price) + " " + quotation.getOther_fee() + rmb);
                    builder.append(getString(R.string.maintenance_charge_total_price) + " " + quotation.getTotal_fee() + rmb);
                    String mark = quotation.getMark();
                    if (!NetworkUtils.isEmpty(mark)) {
                        builder.append("(" + mark + ")");
                    }
                    viewHolder.messageText.setVisibility(View.VISIBLE);
                    viewHolder.messageText.setText(builder.toString());
                } else {
                    // Other messages show their content with emoji parsed; empty content hides the
                    // text but keeps its space (INVISIBLE, not GONE).
                    if(!TextUtils.isEmpty(message.getContent())) {
                        viewHolder.messageText.setVisibility(View.VISIBLE);
	                    SpannableStringBuilderSe str = EmojiParser.parse(context, message.getContent(), viewHolder.messageText.getTextSize());
	                    viewHolder.messageText.setText(str);
	                    
	                    String userId = message.getUserId();
	    				// When the message has a user id other than "0" and the app is in the
	    				// seller role, the emoji text is replaced by the seller description string
	    				// formatted with the seller name and rendered as HTML.
	    				if (null != userId && !"0".equals(userId)) {
	    					// 如果是商家
	    					if(AppConfig.currentRole.equals(AppConfig.SELLER_ROLE)){
	    						String title = context.getResources().getString(R.string.seller_maintenance_message_desc);
		    		            String seller = message.getSellerName();
		    		            String content = String.format(title, seller);
		                        viewHolder.messageText.setText(Html.fromHtml(content));
	    					}
	    				}
                    } else {
                        viewHolder.messageText.setVisibility(View.INVISIBLE);
                    }
                }
                // The time field holds seconds, multiplied by 1000 into the milliseconds
                // SimpleDateFormat expects; it has to parse as a long.
                viewHolder.timeText.setText(dateFormat.format(Long.parseLong(message.getTime()) * 1000));
                String maintenanceContent = message.getMaintenanceContent();
                // Maintenance content uses GONE when empty, so the row collapses, unlike
                // messageText.
                if(!TextUtils.isEmpty(maintenanceContent)) {
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                    viewHolder.contentText.setText(maintenanceContent);
                } else {
                    viewHolder.contentText.setVisibility(View.GONE);
                }
            }
            return converView;
        }
    }

    /**
     * send receives only the URL and the callback; the json and id are passed to the
     * MessageRequestCallback, not to the request itself.
     */
    final void loadMessages(String json, long id) {
        ApiRequest request = new ApiRequest();
        request.send(ApiPaths.MESSAGE_URL, new MessageRequestCallback(this, id, json));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finalBitmap.onDestroy();
    }

    /**
     * Caches the six child views of one row so getView avoids repeated findViewById calls.
     */
    private class ViewHolder {
        ImageView headImage;
        ImageView sexImage;
        TextView userNameText;
        TextView messageText;
        TextView timeText;
        TextView contentText;
    }

}
