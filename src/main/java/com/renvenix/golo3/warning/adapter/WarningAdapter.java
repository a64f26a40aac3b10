/*
 * Backs an Android list of warning messages, each a WarningService record, with one row per
 * record. Records arrive through refresh or setData, which store the list with setWarnings (null
 * becomes an empty list) and then redraw. getView inflates seller_booking_item rows, caches their
 * views in a ViewHolder kept as the row's tag, and fills them from the record. warningType is read
 * only when a row is bound, so call setActionType or setWarningType before refresh. HTML links in
 * a message are swapped for LinkSpan, which opens WebViewBaseActivity, and release or recycle
 * shuts down the image loader and empties the list.
 */
package com.renvenix.golo3.warning.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.business.im.mine.logic.MineImLogic;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警消息列表Adapter
 */
public class WarningAdapter extends BaseAdapter {
	// 列表项
	private List<Object> items = new ArrayList<Object>();
	/**
	 * Created once in the constructor from the adapter's context and used for every row inflation.
	 */
	private LayoutInflater inflater;
	/**
	 * Loads head and car-logo images; recycle sets it to null after shutting it down.
	 */
	private FinalBitmap bitmapLoader;
	private MineImLogic logic;
	// 图标和颜色值
	private Drawable maleDrawable, femaleDrawable, defaultImageDrawable;
	/**
	 * Resource colours read once in the constructor so getView does not look them up on every
	 * bind.
	 */
	private int blackColor, greenColor, grayColor, whiteColor, yellowColor;
	Context context;
	/**
	 * The caller's own list, stored as given and not copied, so recycle's clear also empties the
	 * caller's list.
	 */
	private List<WarningService> warnings = new ArrayList<WarningService>();
	/**
	 * 0 by default, and 0 hides the enter arrow on every row.
	 */
	private int warningType = 0;

	// 是否为搜索结果列表
	boolean isSearchResult;

	/**
	 * Runs the one-argument constructor first, so all resources are loaded before the flag is
	 * stored.
	 */
	public WarningAdapter(Context context, boolean isSearchResult) {
		this(context);
		this.isSearchResult = isSearchResult;
	}

	public WarningAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		logic = ServiceLocator.getInstance(MineImLogic.class);
		bitmapLoader = new FinalBitmap(context);
		Resources res = context.getResources();
		maleDrawable = res.getDrawable(R.drawable.friends_male);
		femaleDrawable = res.getDrawable(R.drawable.friends_female);
		defaultImageDrawable = res.getDrawable(R.drawable.golo_other_default_image);
		blackColor = res.getColor(R.color.black_font_color);
		greenColor = res.getColor(R.color.green_text_color);
		grayColor = res.getColor(R.color.gray_text_color);
		whiteColor = res.getColor(android.R.color.white);
		yellowColor = res.getColor(R.color.yellow_normal);
	}

	/**
	 * 刷新数据
	 * 
	 * @param seller_orderService_list
	 */
	public void refresh(List<WarningService> seller_orderService_list) {
		// Stores the list before notifying, so the redraw already reads the new data.
		setWarnings(seller_orderService_list);
		notifyDataSetChanged();
	}

	public void setData(List<WarningService> list) {
		refresh(list);
	}

	public void setActionType(int actionType) {
		setWarningType(actionType);
	}

	int getWarningType() {
		return warningType;
	}

	public void release() {
		recycle();
	}

	public void setWarningType(int warningType) {
		this.warningType = warningType;
	}

	/**
	 * Turning null into an empty list makes getCount return 0 instead of failing.
	 */
	public void setWarnings(List<WarningService> warnings) {
		if (warnings != null) {
			this.warnings = warnings;
		} else {
			this.warnings = new ArrayList<WarningService>();
		}
	}

	class ViewHolder {
		/**
		 * Looks up the date header views, which getView uses to group rows by day.
		 */
		private void bindViews(View row) {
			partingView = row.findViewById(R.id.parting_item);
			dateLayout = row.findViewById(R.id.layout_date);
			bottomView = row.findViewById(R.id.bottom_view);
		}

		View partingView;

		View dateLayout, bottomView;
		View dayLine;
		ImageView userHeadImage;// 用户头像
		ImageView carLogoImage;// 车品牌的logo
		ImageView checkedImage;// 销售信息审核已认证标识
		ImageView sendMessageImage;// 给用户发信息
		ImageView callPhoneImage;// 给用户打电话
		TextView dayText;// 当天的标识
		TextView userNameText;// 用户名称
		TextView carInfoText;// 车系信息
		TextView carBrandText;// 车品牌信息
		TextView statusText;// 状态
		TextView productNameText;// 产品名称
		TextView productPriceText;// 产品价格
		TextView serveTypeText;// 服务方式
		TextView productTypeText;// 产品类型，保养..
		TextView subscribeTimeText;// 预约时间
		TextView serveTimeText;// 服务或到店时间
		TextView phoneText;// 电话号码
		ImageView enterImage;// 进入
		LinearLayout callLayout, commonContentLayout, addressLayout;// 打电话
		TextView addressText, distanceText;
		Drawable statusBackground;
	}

	@Override
	public int getCount() {
		return warnings.size();
	}

	@Override
	public Object getItem(int position) {
		return warnings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they are not stable across refresh.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when the list has no view to reuse; otherwise the cached
		// ViewHolder is read from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.seller_booking_item, null);
			holder.dayLine = convertView.findViewById(R.id.line_day);
			holder.userHeadImage = (ImageView) convertView.findViewById(R.id.user_head_image);
			holder.carLogoImage = (ImageView) convertView.findViewById(R.id.car_logo_image);
			holder.checkedImage = (ImageView) convertView.findViewById(R.id.golo_checked);
			holder.sendMessageImage = (ImageView) convertView.findViewById(R.id.seller_send_messge);
			holder.callPhoneImage = (ImageView) convertView.findViewById(R.id.ser_order_call_phone);
			holder.dayText = (TextView) convertView.findViewById(R.id.time_day_text);
			holder.carInfoText = (TextView) convertView.findViewById(R.id.car_str_tvw);
			holder.carBrandText = (TextView) convertView
					.findViewById(R.id.car_str_tvw_brand);
			holder.userNameText = (TextView) convertView
					.findViewById(R.id.user_name_text);
			holder.productNameText = (TextView) convertView
					.findViewById(R.id.ser_order_product_name);
			holder.productPriceText = (TextView) convertView
					.findViewById(R.id.ser_order_product_price);
			holder.serveTypeText = (TextView) convertView
					.findViewById(R.id.ser_order_serve_type);
			holder.productTypeText = (TextView) convertView
					.findViewById(R.id.ser_order_product_type);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.ser_order_status_tview);
			// Saves the layout's own status background so a reused row that was turned red can get
			// it back in the non-red branch below.
			holder.statusBackground = holder.statusText.getBackground();
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.ser_order_phone);
			holder.serveTimeText = (TextView) convertView
					.findViewById(R.id.serve_timetext);
			holder.subscribeTimeText = (TextView) convertView
					.findViewById(R.id.ser_order_subscribe_time);
			holder.callLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_call);
			holder.commonContentLayout = (LinearLayout) convertView
					.findViewById(R.id.order_service_common_content);
			holder.enterImage = (ImageView) convertView
					.findViewById(R.id.img_enter);
			holder.addressLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_address);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.tv_add);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.tv_dis);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every setting below is made on both branches of each check, because a reused row still
		// holds the previous record's values.
		WarningService item = warnings.get(position);

		// 地址和距离
		if(!StringUtils.isEmpty(item.getAddr())&&!StringUtils.isEmpty(item.getDis())){
			holder.addressLayout.setVisibility(View.VISIBLE);
			holder.addressText.setText(item.getAddr());
			holder.distanceText.setVisibility(View.VISIBLE);
			holder.addressText.setVisibility(View.VISIBLE);
			holder.addressText.setTextColor(grayColor);
			holder.distanceText.setText(NetworkUtils.formatDistance(item.getDis()));
		} else {
			holder.addressLayout.setVisibility(View.GONE);
		}
		// The enter arrow is shown for types 1, 3 and 9, and for type 4 unless the alert id is
		// "105". Otherwise it is set to GONE.
		if(warningType==1||
				(warningType==4 && !"105".equals(item.getAlert_id()))||
				warningType==3
				||warningType==9){
			holder.enterImage.setVisibility(View.VISIBLE);
		} else {
			holder.enterImage.setVisibility(View.GONE);
		}
		holder.productTypeText.setVisibility(View.GONE);
		// 设置头像
		if (item == null) {
			holder.userHeadImage.setImageResource(R.drawable.square_default_head);
		} else {
			// The square default head drawable is passed as both of the loader's drawables for the
			// head image.
			bitmapLoader.display(holder.userHeadImage, item.getFace(), context
							.getResources().getDrawable(R.drawable.square_default_head), context
							.getResources().getDrawable(R.drawable.square_default_head));
		}
		// New listeners are made on every bind so each click acts on the record now shown, not on
		// the one this row showed before.
		holder.userHeadImage.setOnClickListener(new HeadClickListener(this,item));

		// 车品牌logo
		if (item != null)
			bitmapLoader.display(holder.carLogoImage, item.getCar_logo());

		// 姓名设置
		if (item == null || StringUtils.isEmpty(item.getName()))
			holder.userNameText.setText("");
		else
			holder.userNameText.setText(item.getName());
		// 车系的设置
		if (item == null || StringUtils.isEmpty(item.getCar_info())
				|| "/".equals(item.getCar_info().trim())) {
			// A car info of just "/" (after trimming) counts as empty, and the line is hidden.
			holder.carInfoText.setText("");
			holder.carInfoText.setVisibility(View.GONE);
		} else {
			holder.carInfoText.setVisibility(View.VISIBLE);
			holder.carInfoText.setText(item.getCar_info());
		}
		// The type name is the status label and is also the page title of links opened from this
		// message.
		String alertName = item.getType_name();
		// 有类型名称时显示状态
		if (StringUtils.isEmpty(alertName)) {
			holder.commonContentLayout.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
			holder.statusText.setText("");
		} else {
			holder.commonContentLayout.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.VISIBLE);
			// Type "3", "4" or "9" gives the status label a red background. Other types get the
			// layout's background back.
			if ("3".equals(item.getType()) || "4".equals(item.getType())
					|| "9".equals(item.getType())) {
				holder.statusText.setBackgroundColor(context.getResources()
						.getColor(R.color.text_red));
			} else {
				holder.statusText.setBackgroundDrawable(holder.statusBackground);
			}

			holder.statusText.setText(alertName);
		}
		holder.serveTypeText.setVisibility(View.GONE);
		// 消息内容
		if (item == null || StringUtils.isEmpty(item.getContent())) {
			holder.subscribeTimeText.setText("");
		} else {
			 // The message content is HTML and is turned into styled text.
			 Spanned spanned = Html.fromHtml(item.getContent());
			holder.subscribeTimeText.setText(spanned);
			holder.subscribeTimeText.setTextColor(blackColor);
			// 使文本中的链接可点击
			CharSequence text = holder.subscribeTimeText.getText();
			if (text instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable) holder.subscribeTimeText.getText();
				// Gathers the link spans before clearSpans wipes them, so their start and end can
				// still be read from sp.
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				SpannableStringBuilder style = new SpannableStringBuilder(text);
				// This drops every span, formatting included, and only the links are put back.
				style.clearSpans();
				for (URLSpan url : urls) {
					// E.g. content with one anchor over "see" yields one URLSpan, which becomes
					// one LinkSpan over the same three characters, with alertName as its title.
					LinkSpan myURLSpan = new LinkSpan(url.getURL(),alertName);
					style.setSpan(myURLSpan, sp.getSpanStart(url),
							sp.getSpanEnd(url),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				
				holder.subscribeTimeText.setText(style);
			}
		}

		// 性别
		if (item == null || StringUtils.isEmpty(item.getSex()))
			holder.userNameText.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
		else
			holder.userNameText.setCompoundDrawablesWithIntrinsicBounds(null,
					null, item.getSex().equals("0") ? femaleDrawable
							: maleDrawable, null);
		// 打电话和发消息
		holder.callLayout.setVisibility(View.VISIBLE);
		// Call and message buttons are shown on every row, whatever the record holds.
		holder.callPhoneImage.setVisibility(View.VISIBLE);
		holder.callPhoneImage.setOnClickListener(new CallClickListener(this,item));
		holder.sendMessageImage.setVisibility(View.VISIBLE);
		holder.sendMessageImage.setOnClickListener(new MessageClickListener(this,item));
        // Date header: the first row always shows its month-day, and a later row shows it only
        // when its MM-dd differs from the row above.
        if(item!=null && !StringUtils.isEmpty(item.getCreated())){
        	String createTime=FavoriteLogic.formatTime(item.getCreated(), "MM-dd");
        	String preTime = null;
        	if(position==0){
        		holder.dateLayout.setVisibility(View.VISIBLE);
        		holder.partingView.setVisibility(View.GONE);
        	}else{
        		//不是第一条，第一按前一条的时间比较，时间相同dateLayout隐藏
        		holder.partingView.setVisibility(View.VISIBLE);
        		// The row above is read straight from the list, so the header only depends on list
        		// order, not on which rows were bound before.
        		WarningService warningService = warnings.get(position-1);
        		if(warningService!=null){
        			preTime = FavoriteLogic.formatTime(warningService.getCreated(), "MM-dd");
				}
	        	// E.g. two records on the same month and day give equal MM-dd strings, so the
	        	// second row hides its header; if either time cannot be formatted, the header is
	        	// shown.
	        	if(createTime!=null && preTime!=null && createTime.equals(preTime)){
	        		holder.dateLayout.setVisibility(View.GONE);
	        	}else{
	        		holder.dateLayout.setVisibility(View.VISIBLE);
	        	}
	        }
		// FavoriteLogic.formatTime may return null, which leaves the day text blank.
		if (createTime == null) 
			holder.dayText.setText("");
		else
			holder.dayText.setText(createTime);
        }else{
            holder.dayText.setText("");
        }
        if(item!=null && !StringUtils.isEmpty(item.getCreated())){
        	// The same created time, formatted as hours and minutes, fills the time field.
        	String createTime=FavoriteLogic.formatTime(item.getCreated(), "HH:mm");
    		if (createTime == null) 
    			holder.serveTimeText.setText("");
    		else
    			holder.serveTimeText.setText(createTime);
        }else{
        	holder.serveTimeText.setText("");
        }
		// The whole row gets a click listener bound to this record.
		convertView.setOnClickListener(new ItemClickListener(this,item));

		return convertView;
	}

	/**
	 * onDestroy and exitTasksEarly run before the loader is set to null, so a second call skips
	 * this block.
	 */
	public void recycle() {
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
		if (warnings != null) {
			// Clears the list without notifying the view.
			warnings.clear();
		}
	}
	
	/* 
	*  点击链接时用网页打开
	*/
	class LinkSpan extends ClickableSpan{
	    /**
	     * Set once per link when the row is bound.
	     */
	    private String url;
	    private String title;
	    LinkSpan(String url,String title){
	        this.url=url;
	        this.title=title;
	    }
	    @Override
	    public void onClick(View widget) {
	    	Intent intent = new Intent(context, WebViewBaseActivity.class);
			WebViewEntity webViewEntity = new WebViewEntity();
			webViewEntity.setUrl(url);
			webViewEntity.setTitle(title);
			intent.putExtra(WebViewEntity.class.getName(), webViewEntity);
			context.startActivity(intent);
	    }
	}

}
