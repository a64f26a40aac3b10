/*
 * Builds a horizontal bottom menu strip from a list of maps keyed by id, text and img_id, and
 * reports item clicks to a CallBackListener as view ids. The constructors store the host window,
 * then measure the screen height minus any navigation bar and the height of one item. The show
 * methods use those numbers to place the strip at the bottom of the window's decor view or inside
 * a given ViewGroup. The class also opens share menus, either a fixed layout or a grid built from
 * data, in a single PopupWindow. The strip fields (view, rootView, mItemList) and mPopupWindow are
 * replaced on each call rather than stacked.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BottomMenu implements OnClickListener {
	//左右滑动查看更多时，菜单数目最少的时候
	private static final int perScreenItemCount=4;
	private static final String TAG="BottomMenu";
	/**
	 * base id for generated item views
	 */
	public static final int ITEM_VIEW_ID_0 = 0x7f000000;
	
	public static final String BOTTOM_ITEM_KEY_ID="id";
	public static final String BOTTOM_ITEM_KEY_TEXT="text";
	public static final String BOTTOM_ITEM_KEY_IMG_ID="img_id";
	private CallBackListener mListener=null;
	private PopupWindow mPopupWindow=null;
	private Context mActivity=null;
	private LinearLayout mItemCollectLayout=null;
	private MenuHScrollView mMenuScrollView=null;
	/**
	 * The default is always overwritten by the measured height of bottom_menu_item in the
	 * constructors.
	 */
	private int mItemHeight=200;
	/**
	 * Screen height minus the value from mesureBarHeight. It is used only to compute the strip's
	 * top margin.
	 */
	private int mScreenHeight=0;
	private int mScreenWidth=0;
	private Window window=null;
	private int OVER_SEA = 1;
	/**
	 * Product version type; 1 hides the golo friend circle share entry.
	 */
	public int VERSION_TYPE = 0;
	
	/**
	 * The decor view that the strip was last added to by the showBottomMenu variants.
	 * showBottomMenu2 leaves it unchanged, so hideBottomMenu and setBottomMenuVisibility act only
	 * on strips added to the decor view.
	 */
	private FrameLayout rootView=null;
	
	/**
	 * Each map must hold an Integer under "id", a String under "text" and an Integer drawable
	 * resource under "img_id". addItems casts these values, so other types throw
	 * ClassCastException, and a missing Integer fails when unboxed.
	 */
	private ArrayList<HashMap<String, Object>> mItemList=new ArrayList<HashMap<String, Object>>();
	private View view=null;
	
	/**
	 * mActivity and window must be set before mesureBarHeight runs, because that method reads
	 * resources and, on API 17 and later, the window's display.
	 */
	public BottomMenu(Activity activity) {
		mActivity=activity;
		window=activity.getWindow();
		int[] wh=WindowUtils.getScreenWidthAndHeight();
		mScreenWidth=wh[0];
		mScreenHeight=wh[1]-mesureBarHeight();
		View view=LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu_item, null);
		wh=WindowUtils.getViewWidhAndHeight(view);
		mItemHeight=wh[1];
	}
	
	/**
	 * Same measurements as the Activity constructor, but the strip and popups attach to the
	 * dialog's window.
	 */
	public BottomMenu(Context context,Dialog dialog) {
		mActivity=context;
		window=dialog.getWindow();
		int[] wh=WindowUtils.getScreenWidthAndHeight();
		mScreenWidth=wh[0];
		mScreenHeight=wh[1]-mesureBarHeight();
		View view=LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu_item, null);
		wh=WindowUtils.getViewWidhAndHeight(view);
		mItemHeight=wh[1];
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.bottom_menu_sub_container_layout){//share menu之外区域配置为分享活动界面的容器
			showSharePopupWindow();
			mPopupWindow.dismiss();
			mPopupWindow=null;
		}else if(mListener!=null){//触发回调函数
			mListener.onClick(id);
		}
	}

	/**
	 * Receives the clicked view's id. For strip items this is the Integer stored under "id" in the
	 * item map.
	 */
	public interface CallBackListener{
		public void onClick(int id);
	}
	
	/**
	 * 设置bottom menu 信息
	 * @param itemList
	 */
	public void showBottomMenu(ArrayList<HashMap<String, Object>> itemList) {
		if(itemList!=null&&!itemList.isEmpty()){
			mItemList=itemList;
			
			if(rootView!=null&&view!=null){
				rootView.removeView(view);
			}
			view=LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu, null);

			FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT);
			GoloLog.d(TAG, "height = "+mItemHeight);
			
			// Example: mScreenHeight 1776 and mItemHeight 150 give a top margin of 1626, so the
			// strip's bottom edge lands at the usable screen bottom.
			lp.topMargin=mScreenHeight-mItemHeight;
			// The decor view is cast to FrameLayout, which is why the params above are
			// FrameLayout.LayoutParams.
			rootView=(FrameLayout) window.getDecorView();

			rootView.addView(view, lp);
			
			mItemCollectLayout=(LinearLayout)view.findViewById(R.id.bottom_menu_clloect_layout);
			mMenuScrollView=(MenuHScrollView)view.findViewById(R.id.bottom_menu_horizontalscroll);
			// init gets the item count before any items exist. setArrowVisibility is called only
			// after addItems has filled the row.
			mMenuScrollView.init(mItemList.size());
			addItems();
			mMenuScrollView.setArrowVisibility();
		}else{
			GoloLog.d(TAG, "showBottomMenu param  itemList == null.");
		}
	}

	/**
	 * 已VeiwGroup为宿主界面
	 * @param itemList
	 * @param rootView
	 */
	public void showBottomMenu2(ArrayList<HashMap<String, Object>> itemList,ViewGroup rootView) {
		if(itemList!=null&&!itemList.isEmpty()){
			mItemList=itemList;
			view=LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu, null);

			ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT);
			lp.height=mItemHeight;

			int childCount=rootView.getChildCount();
			rootView.addView(view, childCount, lp);
			
			mItemCollectLayout=(LinearLayout)view.findViewById(R.id.bottom_menu_clloect_layout);
			mMenuScrollView=(MenuHScrollView)view.findViewById(R.id.bottom_menu_horizontalscroll);
			mMenuScrollView.init(mItemList.size());
			addItems();
			mMenuScrollView.setArrowVisibility();
		}else{
			GoloLog.d(TAG, "showBottomMenu param  itemList == null.");
		}
	}
	
	/**
	 * Same as showBottomMenu(itemList), and it also gives lastView a bottom margin equal to
	 * mItemHeight so the strip overlaid at the bottom does not cover lastView's end.
	 */
	public void showBottomMenu(ArrayList<HashMap<String, Object>> itemList,ViewGroup lastView) {
		if(itemList!=null&&!itemList.isEmpty()){
			mItemList=itemList;
			
			if(rootView!=null&&view!=null){
				rootView.removeView(view);
			}
			view=LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu, null);

			FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT);
			GoloLog.d(TAG, "height = "+mItemHeight);
			
			lp.topMargin=mScreenHeight-mItemHeight;
			rootView=(FrameLayout) window.getDecorView();

			rootView.addView(view, lp);
			
			mItemCollectLayout=(LinearLayout)view.findViewById(R.id.bottom_menu_clloect_layout);
			mMenuScrollView=(MenuHScrollView)view.findViewById(R.id.bottom_menu_horizontalscroll);
			mMenuScrollView.init(mItemList.size());
			addItems();
			mMenuScrollView.setArrowVisibility();

			// The params class is chosen by lastView's current params, or by lastView's own class
			// when it has none; in that case new MATCH_PARENT params are created. If no case
			// matches, lastView keeps its margins.
			if(lastView.getLayoutParams() instanceof LinearLayout.LayoutParams||(lastView.getLayoutParams()==null&&lastView instanceof LinearLayout)){
				LinearLayout.LayoutParams lParams=(LinearLayout.LayoutParams) lastView.getLayoutParams();
				if(lParams==null)lParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT);
				lParams.bottomMargin=mItemHeight;
				lastView.setLayoutParams(lParams);
			}else if(lastView.getLayoutParams() instanceof RelativeLayout.LayoutParams||(lastView.getLayoutParams()==null&&lastView instanceof RelativeLayout)){
				RelativeLayout.LayoutParams lParams=(RelativeLayout.LayoutParams) lastView.getLayoutParams();
				if(lParams==null)lParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT);
				lParams.bottomMargin=mItemHeight;
				lastView.setLayoutParams(lParams);
			}else if(lastView.getLayoutParams() instanceof FrameLayout.LayoutParams||(lastView.getLayoutParams()==null&&lastView instanceof FrameLayout)){
				FrameLayout.LayoutParams lParams=(FrameLayout.LayoutParams) lastView.getLayoutParams();
				if(lParams==null)lParams=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT);
				lParams.bottomMargin=mItemHeight;
				lastView.setLayoutParams(lParams);
			}
		}else{
			GoloLog.d(TAG, "showBottomMenu param  itemList == null.");
		}
	}
	
	/**
	 * Has an effect only once a decor-view variant has set both rootView and view.
	 */
	public void setBottomMenuVisibility(int visibility){
		if(rootView!=null&&view!=null)
		view.setVisibility(visibility);
	}
	
	/**
	 * Only detaches the strip. view and rootView keep their references, so setBottomMenuVisibility
	 * still targets the detached view.
	 */
	public void hideBottomMenu(){
		if(rootView!=null&&view!=null){
			rootView.removeView(view);
		}
	}
	
	/**显示分享界面**/
	public void showSharePopupWindow(){
		// A popup already on screen is dismissed first, so only one popup is referenced at a time.
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){//当前分享界面为显示状态则销毁
			mPopupWindow.dismiss();
			mPopupWindow=null;
		}
		View contentView=null;
		
		contentView=LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu_sub, null);
		
		TextView  golo_friend=(TextView)contentView.findViewById(R.id.bottom_menu_sub_golo_friend);  
		TextView  golo_friend_circle=(TextView)contentView.findViewById(R.id.bottom_menu_sub_golo_friend_circle);  
		TextView  qq_friend=(TextView)contentView.findViewById(R.id.bottom_menu_sub_qq_friend);  
		TextView  qq_zone=(TextView)contentView.findViewById(R.id.bottom_menu_sub_qq_zone);  
		TextView  wechar_friend=(TextView)contentView.findViewById(R.id.bottom_menu_sub_wechar_friend);  
		TextView  wechar_friend_circle=(TextView)contentView.findViewById(R.id.bottom_menu_sub_wechar_friend_circle);  
		TextView  qq_sin_weibo=(TextView)contentView.findViewById(R.id.bottom_menu_sub_qq_sin_weibo);  
		
		//添加回调监听
		golo_friend.setOnClickListener(this);
		golo_friend_circle.setOnClickListener(this);
		qq_friend.setOnClickListener(this);
		qq_zone.setOnClickListener(this);
		wechar_friend.setOnClickListener(this);
		wechar_friend_circle.setOnClickListener(this);
		qq_sin_weibo.setOnClickListener(this);

		mPopupWindow=new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));						//添加菜单背景，必须设置，否则OUTSIDE无法响应
		mPopupWindow.setFocusable(true);												//使菜单组件可聚焦，否则OUTSIDE无效
		mPopupWindow.setTouchable(true);												//可触屏否？
		mPopupWindow.setOutsideTouchable(true);											//设置OUTSIDE可触，OUTSIDE意思是PopupWindow对话框之外的区域
		mPopupWindow.setAnimationStyle(R.style.SlidingAnimation);						// 设置动画 
		mPopupWindow.update();
		// The popup needs a view attached to the window; the decor view's root anchors it to the
		// host window's bottom edge.
		View rootView=window.getDecorView().getRootView();
		mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);	//菜单附加到最外层，菜单位于屏幕底部
	}
	
	/**
	 * mItemCollectLayout must already be found by a show method. Each item's first child TextView
	 * takes the map's id, so a click on it reports that id.
	 */
	private void addItems(){
		if(mItemList==null||mItemList.isEmpty())return;
		int itemCount=mItemList.size();
		LinearLayout.LayoutParams lp=null;
		//Layout params
		if(itemCount<=perScreenItemCount){
			lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT,1);
			mItemCollectLayout.setGravity(Gravity.CENTER);
		}else{
			int itemWidth=mScreenWidth/perScreenItemCount;
			lp=new LinearLayout.LayoutParams(itemWidth, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin=0;
			lp.gravity=Gravity.CENTER;
			GoloLog.d(TAG, "Itemwidth = "+itemWidth);
		}
		
		for(int i=0;i<itemCount;i++){
			LinearLayout llayout=(LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu_item, null);
			TextView tv=(TextView) llayout.getChildAt(0);
			
			HashMap<String, Object> item=mItemList.get(i);
			// The literal keys equal BOTTOM_ITEM_KEY_ID, BOTTOM_ITEM_KEY_TEXT and
			// BOTTOM_ITEM_KEY_IMG_ID.
			int id=(Integer)item.get("id");
			String text=(String)item.get("text");
			int imgId=(Integer)item.get("img_id");
			
			tv.setId(id);
			tv.setBackgroundResource(imgId);
			tv.setText(text);
			
			tv.setOnClickListener(this);
			mItemCollectLayout.addView(llayout, lp);
			//set devide view between two items 
			if(i!=itemCount-1){
				TextView tvDevide=new TextView(mActivity);
				tvDevide.setBackgroundColor(mActivity.getResources().getColor(R.color.six_white));
				mItemCollectLayout.addView(tvDevide, 1, LinearLayout.LayoutParams.MATCH_PARENT);
			}
		}
	}
	/**
	 * Navigation bar height to subtract from the screen height, or 0.
	 * @return
	 */
	private int mesureBarHeight(){
		// Despite its name, this variable holds the navigation bar dimension.
		int statusBarHeight=0;
		Resources res=mActivity.getResources();
		//get navigation bar height
		int hasNavBar=res.getIdentifier("config_showNavigationBar", "bool", "android");
		if(hasNavBar>0){
			boolean visibility=res.getBoolean(hasNavBar);
			GoloLog.d(TAG, "config_showNavigationBar visibility = "+visibility);
			if(!visibility)return 0;
		}else{
			return 0;
		}
		
		boolean remeasure=true;
		int heightDisplay=res.getDisplayMetrics().heightPixels;
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
			DisplayMetrics dm=new DisplayMetrics();
			WindowManager wm=window.getWindowManager();
			Display display = wm.getDefaultDisplay();
			display.getRealMetrics(dm);
			remeasure=(heightDisplay==dm.heightPixels);
			
		}
		if(remeasure){
			int id_bar=res.getIdentifier("navigation_bar_height", "dimen", "android");
			statusBarHeight=res.getDimensionPixelSize(id_bar);
			if(id_bar>0){
				GoloLog.d(TAG, " navBarHeight = "+statusBarHeight);
			}
		}
		GoloLog.d(TAG, " mesureBarHeight height = "+statusBarHeight);
		return statusBarHeight;
	}
	/**
	 * Builds itemCount sample items with ids ITEM_VIEW_ID_0 + i and shows them, adjusting
	 * lastView's bottom margin.
	 */
	public void test(int itemCount,ViewGroup lastView){//test
		mItemList=new ArrayList<HashMap<String,Object>>();
		for(int i=0;i<itemCount;i++){
			 HashMap<String, Object> item=new HashMap<String, Object>();
			 item.put(BOTTOM_ITEM_KEY_ID, ITEM_VIEW_ID_0+i);
			 item.put(BOTTOM_ITEM_KEY_TEXT, ""+i+"删除");
			 item.put(BOTTOM_ITEM_KEY_IMG_ID, R.drawable.bottom_menu_delect_btn_bg);
			 mItemList.add(item);
		}
		showBottomMenu(mItemList,lastView);
	}
	/**
	 * set menu item click callback
	 * @param listener
	 */
	public void setCallBackListener(CallBackListener listener){
		mListener=listener;
	}
	/**
	 * windows share test
	 * @param itemCount
	 */
	public void testsub(int itemCount,View v){
		ArrayList<HashMap<String, Object>> dataList=new ArrayList<HashMap<String,Object>>();
		for(int i=0;i<itemCount;i++){
			 HashMap<String, Object> item=new HashMap<String, Object>();
			 item.put(BOTTOM_ITEM_KEY_ID, ITEM_VIEW_ID_0+i);
			 item.put(BOTTOM_ITEM_KEY_TEXT, ""+i+"好友");
			 item.put(BOTTOM_ITEM_KEY_IMG_ID, R.drawable.bottom_menu_sub_golo_friend_b);
			 dataList.add(item);
		}
	}
	
	/**
	 * Shows dataList as a grid in a full-window popup, with 3 columns when column is 0 or less. A
	 * null parent centres the popup; otherwise it drops down below parent.
	 */
	public void showShareMenu( ArrayList<HashMap<String, Object>> dataList,View parent,int column){
		if(dataList==null||dataList.isEmpty()){
			return;
		}
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
			mPopupWindow=null;
		}
		
		if(column<=0)column=3; //默认为显示 3列
		//step 1 : create layout
		View contentView=LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu_sub_temp, null);
		LinearLayout containerLayout=(LinearLayout)contentView.findViewById(R.id.bottom_menu_sub_container_layout);
		containerLayout.setOnClickListener(this);//the area around the menu
		
		GridView gridView=(GridView)contentView.findViewById(R.id.bottom_menu_sub_gridview);
		gridView.setNumColumns(column);
		//GridView 相当于表格，比如显示两列时，
		//如果数据集有三个item，那么1行0列，1行1列是什么都没有的。
		int dataSize=dataList.size();
		int i=0;
		// Example: 7 items in 3 columns leave 7 % 3 = 1, so 2 placeholders are appended and the
		// grid shows 9 cells in 3 full rows. The caller's list itself grows, so a second call with
		// the same list adds nothing more.
		int mode=dataSize%column;
		if(mode!=0){
			for(i=0;i<column-mode;i++){
				HashMap<String , Object> tempData=new HashMap<String, Object>();
				tempData.put(BOTTOM_ITEM_KEY_ID, -1);
				tempData.put(BOTTOM_ITEM_KEY_TEXT, null);
				tempData.put(BOTTOM_ITEM_KEY_IMG_ID, -1);
				dataList.add(tempData);
			}
		}
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				// Placeholder cells carry NO_ID, so taps on them are not reported.
				if(mListener!=null&&v.getId()!=View.NO_ID){
					mListener.onClick(v.getId());
				}
			}
		});
		SubMenuAdapter adapter=new SubMenuAdapter(dataList);
		gridView.setAdapter(adapter);
		//step 2 : configure the popup window
		mPopupWindow=new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());						//添加菜单背景，必须设置，否则OUTSIDE无法响应
		mPopupWindow.setFocusable(true);												//使菜单组件可聚焦，否则OUTSIDE无效
		mPopupWindow.setTouchable(true);												//可触屏否？
		mPopupWindow.setOutsideTouchable(true);											//设置OUTSIDE可触，OUTSIDE意思是PopupWindow对话框之外的区域
		mPopupWindow.update();
		
		//step 3 : set the target view position 
		float density=mActivity.getResources().getDisplayMetrics().density;
		int xoff=0;
		int yoff=0;
		if(parent==null){
			mPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);				//菜单附加到最外层，菜单位于屏幕中间
		}else{
			mPopupWindow.showAsDropDown(parent, xoff, yoff);
		}
		
		//step 4 : full window alpha while shown, restored on dismiss
		final WindowManager.LayoutParams attr=window.getAttributes();
		final float defAlpha=attr.alpha;
		attr.alpha=1.0f;
		window.setAttributes(attr);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams dismissAttr=window.getAttributes();
				dismissAttr.alpha=defAlpha;
				window.setAttributes(dismissAttr);
			}
		});
	}
	
	/**
	 * Dismisses whichever popup is showing and clears the field. Does nothing when none is
	 * showing.
	 */
	public void dismissShareMenu(){
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
			mPopupWindow=null;
		}
	}
	
	/**
	 * mW and mH are shared across getView calls. A placeholder cell gets a grey block the size of
	 * the most recently bound real icon, or 0 by 0 if no real item has been bound yet.
	 */
	private class SubMenuAdapter extends BaseAdapter {

		private ArrayList<HashMap<String, Object>> mList=new ArrayList<HashMap<String,Object>>();
		int mH=0;
		int mW=0;
		
		public SubMenuAdapter(ArrayList<HashMap<String, Object>> list) {
			super();
			mList=list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself rather than the map.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View v, ViewGroup parent) {
			TextView tv=null;

			if(v==null){
				tv=(TextView)LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu_sub_item, parent, false);
			}else{
				tv=(TextView) v;
			}
			HashMap<String, Object> data=mList.get(postion);
			int id=(Integer)data.get(BOTTOM_ITEM_KEY_ID);
			String text=(String)data.get(BOTTOM_ITEM_KEY_TEXT);
			int imgId=(Integer)data.get(BOTTOM_ITEM_KEY_IMG_ID);
			// An id of -1 marks a padding cell added by showShareMenu.
			if(id!=-1){
				tv.setId(id);
				tv.setText(text);
				Drawable icon=mActivity.getResources().getDrawable(imgId);
				mW=icon.getMinimumWidth();
				mH=icon.getMinimumHeight();
				icon.setBounds(0, 0, mW, mH);
				tv.setCompoundDrawables(null, icon, null, null);
			}else{
				// placeholder cell filling up the last row
				tv.setId(View.NO_ID);
				ColorDrawable cd = new ColorDrawable(Color.rgb(238, 238, 238));
				cd.setBounds(0, 0, mW, mH);
				tv.setCompoundDrawables(null, cd, null, null);
				tv.setText("");
			}
			return tv;
		}
	}
	
	private ArrayList<HashMap<String, Object>> getShareListByLocal(ArrayList<HashMap<String, Object>> itemList){
		Iterator<HashMap<String, Object>> listMap = itemList.iterator();
		String label;
		HashMap<String, Object> itemMap;
		while(listMap.hasNext()){
			itemMap = listMap.next();
			label = (String) itemMap.get(BOTTOM_ITEM_KEY_TEXT);
			GoloLog.d(TAG, "share Label:"+label);
			if(label==null){
				continue;
			}
			if(OVER_SEA!=0 && (
					label.equals(mActivity.getResources().getString(R.string.bottom_menu_sub_qq_friend))||
					label.equals(mActivity.getResources().getString(R.string.bottom_menu_sub_qq_zone))	   ||
					label.equals(mActivity.getResources().getString(R.string.bottom_menu_sub_wechar_friend))||
					label.equals(mActivity.getResources().getString(R.string.bottom_menu_sub_wechar_friend_circle))||
					label.equals(mActivity.getResources().getString(R.string.bottom_menu_sub_qq_sin_weibo))
					)){
				listMap.remove();
			}
			if(VERSION_TYPE==1&& label.equals(mActivity.getResources().getString(R.string.bottom_menu_sub_golo_friend_circle))){
				listMap.remove();
			}
		}
		return itemList;
	}
}
