/*
 * Builds a horizontal row of process steps, each a text label with an icon above it, separated by
 * divider images, and marks finished steps by swapping icons and dividers. One of the
 * onCreate…View methods supplies a step list whose entries hold a label and two drawable resource
 * ids joined by semicolons. oncreatView keeps that list in processValues and records each label in
 * itemMap and each divider in dividerMap under 1-based keys, and handledWhichStep uses the third
 * field to show the handled icon. init, setStep and its aliases build the maintenance steps on
 * first use, and reset rebuilds the row with every step unhandled.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.tools.WindowUtils;

public class HandleProView extends  LinearLayout{
	
	private Context context;
	/**
	 * Step list of the row currently shown; null until a row is built, which is how init avoids
	 * building twice.
	 */
	private SparseArray<String> processValues = null;
	
	/**
	 * Step labels keyed 1 to n in display order.
	 */
	private SparseArray<TextView> itemMap = new SparseArray<TextView>();
	
	/**
	 * Dividers keyed 1 to n-1, one after each label but the last.
	 */
	private SparseArray<ImageView> dividerMap = new SparseArray<ImageView>();
	
	public HandleProView(Context context,AttributeSet attri) {
		super(context, attri);
		this.context = context;
	}
	
	public HandleProView(Context context) {
		this(context, null);
	}
	
	public void onCreateMaintView(){
		SparseArray<String> process = new SparseArray<String>();
		process.put(1, context.getString(R.string.proc_setp_choose) + ";2131231144;2131231143");
		process.put(2, context.getString(R.string.proc_setp_subs) + ";2131231156;2131231155");
		process.put(3, context.getString(R.string.proc_setp_pay) + ";2131231152;2131231151");
		process.put(4, context.getString(R.string.proc_setp_tech) + ";2131231150;2131231149");
		process.put(5, context.getString(R.string.proc_setp_ser) + ";2131231154;2131231153");
		oncreatView(process);
	}
	
	public void onCreateCarWashView(){
		SparseArray<String> process = new SparseArray<String>();
		process.put(1, context.getString(R.string.proc_setp_choose) + ";2131231144;2131231143");
		process.put(2, context.getString(R.string.proc_setp_subs) + ";2131231156;2131231155");
		process.put(3, context.getString(R.string.pro_setp_confirm) + ";2131231146;2131231145");
		process.put(4, context.getString(R.string.proc_setp_pay) + ";2131231152;2131231151");
		process.put(5, context.getString(R.string.proc_setp_ser) + ";2131231154;2131231153");
		oncreatView(process);
	}
	
	/**
	 * Four steps here against five in the other two builders, so both the row and the index of the
	 * final step differ.
	 */
	public void onCreateEmerView(){
		SparseArray<String> process = new SparseArray<String>();
		process.put(1, context.getString(R.string.publish_emergency) + ";2131230980;2131230981");
		process.put(2, context.getString(R.string.proc_setp_tech) + ";2131231150;2131231149");
		process.put(3, context.getString(R.string.proc_setp_pay) + ";2131231152;2131231151");
		process.put(4, context.getString(R.string.proc_setp_ser) + ";2131231154;2131231153");
		oncreatView(process);
	}
	
	private void oncreatView(SparseArray<String> process){
		if(null == process || process.size() < 0){
			return ;
		}
		// Stored before the loop because getProcessStepSize reads it to tell which label is last
		// and needs no divider after it.
		this.processValues = process;
		// One params object, 50 dp high, is shared by every label, while dividers get a fixed 30
		// dp width.
		LinearLayout.LayoutParams viewlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		viewlayoutParams.height = WindowUtils.dip2px(50);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams dividerlayoutParams = new LinearLayout.LayoutParams(WindowUtils.dip2px(30), LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// SparseArray values are visited in ascending key order, so labels appear in step order;
		// empty entries get no view.
		for(int index = 0, max = process.size(); index < max; index ++) {
			String itemString = process.valueAt(index);
			if (!StringUtils.isEmpty(itemString)) {
				// label;normal drawable id;handled drawable id
				String[] items = itemString.split(";");
				String label = items[0];
				// The second field is the normal icon's drawable id; bounds are set explicitly
				// because setCompoundDrawables draws with the bounds as given.
				int resID = Utils.parserString2Number(items[1], Integer.class);
				TextView textview = new TextView(context);
				Drawable drawableTop = this.getResources().getDrawable(resID);
				drawableTop.setBounds(0, 0, WindowUtils.dip2px(40), WindowUtils.dip2px(35));
				textview.setCompoundDrawables(null, drawableTop, null, null);
				textview.setText(label);
				textview.setGravity(Gravity.CENTER);
				textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textview.setTextColor(this.getResources().getColor(R.color.six_black));
				
				this.addView(textview, viewlayoutParams);
				itemMap.put(index + 1, textview);
				
				// Example: with five steps, indexes 0 to 3 each add a divider, keyed 1 to 4, and
				// index 4 adds none.
				if(index != getProcessStepSize() - 1){
					ImageView imageview = new ImageView(context);
					imageview.setImageResource(R.drawable.hand_pro_divier_p);
					this.addView(imageview, dividerlayoutParams);
					dividerMap.put(index + 1, imageview);
				}
			}
		}
	}
	
	public int getProcessStepSize(){
		if(processValues != null){
			return processValues.size();
		}
		return 0;
	}
	
	/**
	 * 
	 * @param step 根据步骤进行处理 ，
	 */
	public void handledWhichStep(int step){
		// Steps outside 0 to n are ignored, and step 0 changes nothing.
		if(step >= 0 && step <= processValues.size()){
			if(step == 0){
				return;
			}
			// Step 1 highlights the first label and the divider after it.
			if(step - 1 == 0){
				TextView textview = itemMap.get(1);
				
				String[] images = processValues.get(1).split(";");
				if(images != null && images.length == 3){
					Drawable drawableTop = this.getResources().getDrawable(Integer.parseInt(images[2]));
					drawableTop.setBounds(0, 0, WindowUtils.dip2px(40), WindowUtils.dip2px(35));
					textview.setCompoundDrawables(null, drawableTop, null, null);
				}
				dividerMap.get(1).setImageResource(R.drawable.hand_pro_divier_h);
			}else {
				// The last step highlights every label and every divider.
				if(step == processValues.size()){
					for(int index = 0; index < itemMap.size(); index ++){
						TextView textview = itemMap.get(itemMap.keyAt(index));
						String[] images = processValues.get(processValues.keyAt(index)).split(";");
						if(images != null && images.length == 3){
							Drawable drawableTop = this.getResources().getDrawable(Integer.parseInt(images[2]));
							drawableTop.setBounds(0, 0, WindowUtils.dip2px(40), WindowUtils.dip2px(35));
							textview.setCompoundDrawables(null, drawableTop, null, null);
						}
					}
					for(int index = 0; index < dividerMap.size(); index ++){
						ImageView imageview = dividerMap.get(dividerMap.keyAt(index));
						imageview.setImageResource(R.drawable.hand_pro_divier_h);
					}
				}else {
					// Example: with five steps, step 3 highlights labels 1 to 3 and dividers 1 to
					// 3, so the divider leading to step 4 is also shown as handled.
					for(int index = 0;index <  step; index ++){
						TextView textview = itemMap.get(itemMap.keyAt(index));
						String[] images = processValues.get(processValues.keyAt(index)).split(";");
						if(images != null && images.length == 3){
							Drawable drawableTop = this.getResources().getDrawable(Integer.parseInt(images[2]));
							drawableTop.setBounds(0, 0, WindowUtils.dip2px(40), WindowUtils.dip2px(35));
							textview.setCompoundDrawables(null, drawableTop, null, null);
						}
						ImageView imageview = dividerMap.get(dividerMap.keyAt(index));
						imageview.setImageResource(R.drawable.hand_pro_divier_h);
					}
				}
			}
			invalidate();
		}
	}
	
	/** * 保养下单的步骤（已建好时不再重建） */
	public void init() {
		// The guard matters because oncreatView appends views without removing the old ones.
		if (processValues == null) {
			onCreateMaintView();
		}
}

	public void initSteps() {
		init();
	}

	/**
	 * 所有步骤回到未处理。还没有步骤时按所在的布局建：求助进度（pro_view）为求助步骤，其它为保养步骤
	 */
	public void reset() {
		// The current list is saved before processValues is cleared, so the same steps come back
		// with their normal icons.
		SparseArray<String> process = processValues;
		removeAllViews();
		itemMap.clear();
		dividerMap.clear();
		processValues = null;
		if (process != null) {
			oncreatView(process);
		} else if (getId() == R.id.pro_view) {
			onCreateEmerView();
		} else {
			onCreateMaintView();
		}
	}

	public void setStep(int step) {
		// Builds the maintenance steps first if none exist, so the step index refers to that list
		// on an empty view.
		init();
		handledWhichStep(step);
	}

	public void setCurrentStep(int step) {
		setStep(step);
	}

	public void setProgress(int step) {
		setStep(step);
	}
}
