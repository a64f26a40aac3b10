/*
 * Lets the user enter a card number and start a recharge for the Goods passed in the launching
 * Intent. Pressing the confirm button first asks the business service for the item's category
 * detail as a ShoppingCart. Only when that cart does not already contain the goods does it request
 * station info, and on status 1 it opens the recharge info screen. When the window first gains
 * focus, a list of options is loaded into history and the open icon is wired to show that list in
 * a drop-down PopupWindow sized to the input row. Taps in that list go through the Handler back to
 * this activity, which fills the input box.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.ResultCallBack;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.interfaces.refuel.RefuelInterfaces;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Map;

public class UcarsRechangeActivity extends BaseActivity implements Handler.Callback{
	
	private Button sureButton;
	
	/**
	 * 用于填充选择器的Adapter
	 */
	private OptionAdapter adapter = null;

	/**
	 * 下拉候选列表
	 */
	ArrayList<String> history = new ArrayList<String>();
	
	/**
	 * Set after the first focus change so initAfterFocus runs only once per activity instance.
	 */
	boolean initialized = false;
	/**
	 * 下拉框所在layout
	 */
	private RelativeLayout bindCarLayout;
	/**
	 * 下拉Popwindow
	 */
	private PopupWindow popupWindow = null;
	/**
	 * 输入框
	 */
	EditText carEdit;
	private RefuelInterfaces refuelInterfaces;
	private BusinessInterface businessInterface;
	private ImageView openImage;
	/**
	 * 下拉列表
	 */
	private ListView listView = null;
	
	/**
	 * Width of bindCarLayout, read only after the window gains focus; before layout the view
	 * reports a width of 0.
	 */
	private int popupWidth;
	private Goods goods;
	ShoppingCart shoppingCart;
	/**
	 * Bound to this activity as its Callback, so messages sent from the list rows end in
	 * handleMessage on the thread that created it in onCreate.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.ucars_rechange, R.layout.ucars_rechange_layout);
		// Read before any click can happen; fetchGoodsInfo calls goods.getId() without a null
		// check and doRecharge forwards goods to the next screen.
		goods = (Goods)getIntent().getSerializableExtra("Goods"); 
		initViews();
		handler = new Handler(this);
		if(refuelInterfaces == null){
			refuelInterfaces = new RefuelInterfaces(context);
		}
	}
	
	public void initViews(){
		bindCarLayout = (RelativeLayout)findViewById(R.id.bind_car);
		openImage = (ImageView)findViewById(R.id.imageViewopen);
	    carEdit = (EditText)findViewById(R.id.car_edit);
	    sureButton = (Button) findViewById(R.id.sure_button);
	    sureButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty card number stops here with a hint toast, so no network call is made.
				if(StringUtils.isEmpty(carEdit.getText().toString())){
					showToast(R.string.ucars_hint_cardno);
					return;
				}
				fetchGoodsInfo(carEdit.getText().toString());
			}
		});
	}
	
	/**
	 * On success with a non-null result, history is replaced by the returned list; on failure the
	 * previous list stays. The popup is built from history only when the icon is tapped, so a list
	 * that arrives later still shows on the next tap.
	 */
	public void loadRefuelOptions(){
		LoadingDialog.show(context, R.string.string_loading);
		refuelInterfaces.getFuelTypes(new ResultCallBack() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(boolean success, String info, Object result) {
				LoadingDialog.dismiss();
				if(success && result != null){
					history = (ArrayList<String>) result;
				}
			}
		});
	}
	
	/**
	 * The result Map must hold an Integer status. Any status other than 1 reads an Integer reason
	 * and uses it as an index into the failure reason string array, e.g. reason 2 shows its third
	 * entry. A successful call whose result is null or not a Map shows nothing.
	 */
	public void doRecharge(String cardno){
		LoadingDialog.show(context, R.string.string_loading);
		refuelInterfaces.requestStationInfo(cardno, new ResultCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(boolean success, String info, Object result) {
				LoadingDialog.dismiss();
				if(success && result != null && result instanceof Map){
					Map<String, Object> data = (Map<String, Object>) result;
					int status = (Integer) data.get("status");
					if(status == 1){
						Intent intent = new Intent(context, UcarsRechangeInfoActivity.class);
						// The card number is the cardno argument the station info was fetched for.
						intent.putExtra("cardno", cardno);
						intent.putExtra("Goods", goods);
						intent.putExtra("shoppingCart", shoppingCart);
						intent.putExtra("StationInfo", info);
						startActivity(intent);
					} else {
						int reason = (Integer) data.get("reason");
						showToast(getResources().getStringArray(R.array.ucars_process_failed_reason_strings)[reason]);
					}
				}else if(!success){
					showToast(R.string.ucars_rechage_error_hint);
				}
			}
		});
	}
	
	/**
	 * The returned cart is stored in shoppingCart before branching, so doRecharge can forward it.
	 * If the cart already holds these goods, the ucars_rechage_ing message is shown instead of a
	 * new recharge. A failed or empty reply shows the error hint.
	 */
	public void fetchGoodsInfo(String cardNo){
		if(businessInterface == null) businessInterface = new BusinessInterface(context);
		businessInterface.getBusinessCategoryDetail(goods.getId(), new ResultCallBack() {
			
			@Override
			public void onResult(boolean success, String info, Object result) {
				if(success&&result!=null){
					shoppingCart = (ShoppingCart) result;
					if(shoppingCart.isCartHasGoods(goods))
					{
						showToast(R.string.ucars_rechage_ing);
					}else{
						doRecharge(cardNo);
					}
				}else{
					showToast(R.string.ucars_rechage_error_hint);
				}
			}
		});
	}
	
	/**
	 * A fresh popup and adapter are built on every tap. With history null or empty no popup is
	 * created and popupWindow keeps its previous value, so showPopup shows nothing while it is
	 * still null. The focusable flag, together with the background drawable and outside touch,
	 * lets a tap outside close the window.
	 */
	final void showHistoryPopup(){
		View popupView = getLayoutInflater().inflate(R.layout.im_login_user_option_layout, null);
		listView = (ListView) popupView.findViewById(R.id.list);
		if (history != null && history.size() > 0) {
			listView.setAdapter(new OptionAdapter(history));
			popupWindow = new PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
	}
	
	/**
	 * 选项适配器
	 */
	class OptionAdapter extends BaseAdapter{
		
		private ArrayList<String> items = null;
		
		public OptionAdapter(ArrayList<String> items){
			this.items = items;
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are reused through the ViewHolder tag, so both listeners are set again on each
			// bind for the current position.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.im_login_user_option_item_layout, null);
				holder.text = (TextView)convertView.findViewById(R.id.item_text);
				holder.deleteImage = (ImageView)convertView.findViewById(R.id.delImage);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.text.setText(items.get(position));
			holder.text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The selection is sent as what 1 with the index under selIndex, the same key
					// handleMessage reads.
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("selIndex", position);
					msg.what = 1;
					msg.setData(b);
					handler.sendMessage(msg);
				}
			});
			// The delete icon is hidden on every row.
			holder.deleteImage.setVisibility(View.GONE);
			holder.deleteImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("delIndex", position);
					msg.what = 2;
					msg.setData(b);
					handler.sendMessage(msg);
				}
			});
			return convertView;
		}
	}
	
	class ViewHolder{
		TextView text;
		ImageView deleteImage;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case 1:
			int selIndex = data.getInt("selIndex");
			carEdit.setText(history.get(selIndex));
			carEdit.setSelection(history.get(selIndex).length());
			dismissPopup();
			break;
		case 2:
			int delIndex = data.getInt("delIndex");
			history.remove(delIndex);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The body runs at most once because initialized is set inside it, so later focus changes
		// skip it.
		while(!initialized){
			initAfterFocus();
			initialized = true;
		}
	}
	
	public void dismissPopup(){
		popupWindow.dismiss();
	}
	
	private void initAfterFocus(){
		loadRefuelOptions();
		try{
			// The width is taken here because the layout has been measured once the window has
			// focus.
			popupWidth = bindCarLayout.getWidth();
			openImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showHistoryPopup();
					showPopup();
				}
			});
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}
	
	public void showPopup(){
		if(popupWindow != null){
			// Drops the popup below the input row, shifted up by 3 pixels.
			popupWindow.showAsDropDown(bindCarLayout, 0, -3);
		}
	}
}
