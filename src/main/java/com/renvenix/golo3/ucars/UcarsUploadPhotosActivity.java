/*
 * Collects photos of both sides of an ID card and a driving licence, uploads them and submits the
 * resulting file URLs with an order. Tapping one of the four card views opens the image picker
 * with request codes 11 to 14. onActivityResult shows the picks and stores their local paths in
 * idCardPaths and driveCardPaths. Commit joins those lists into uploadPaths and uploads each path
 * with its index, and each upload reply writes its file URL into the matching slot of photoPaths.
 * An upload reply with an empty msg submits the four slots, and a positive taskId in the submit
 * reply opens the payment mode screen and closes this one.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.ResultCallBack;
import com.renvenix.golo3.interfaces.refuel.RefuelInterfaces;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Map;

public class UcarsUploadPhotosActivity extends BaseActivity{

	
	private ImageView idCard1Image;
	private ImageView idCard2Image;
	private ImageView idExampleImage;
	private ImageView driveCard1Image;
	private ImageView driveCard2Image;
	private ImageView driveExampleImage;
	private Button commitButton;
	/**
	 * Picker result of the latest onActivityResult, cleared once it has been handled.
	 */
	private ArrayList<ImgThumbBean> selectedImages;
	private FinalBitmap bitmapLoader;
	private ArrayList<String> idCardPaths = new ArrayList<String>();
	private ArrayList<String> driveCardPaths = new ArrayList<String>();
	/**
	 * Local paths queued for upload in slot order: ID side 1, ID side 2, licence side 1, licence
	 * side 2.
	 */
	private ArrayList<String> uploadPaths = new ArrayList<String>();
	/**
	 * Four slots for uploaded file URLs, indexed like uploadPaths. The loop in onCreate fills them
	 * with empty strings so set(index) and get(0..3) work before any upload returns.
	 */
	ArrayList<String> photoPaths = new ArrayList<String>();
	private RefuelInterfaces refuelInterfaces = null;
	String orderId = "" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapLoader = new FinalBitmap(context);
		for(int i = 0;i < 4;i++){
			photoPaths.add("");
		}
		// The order id is optional; when absent it stays empty and the tips layout stays hidden.
		if(getIntent().hasExtra("orderId"))orderId = getIntent().getStringExtra("orderId");
		initViews();
		
	}
	
	private void initViews(){
		// initView sets the title and content layout, so it must run before the findViewById calls
		// below.
		initView(R.string.ucars_upload_pic, R.layout.ucars_upload_photos);
		if(!StringUtils.isEmpty(orderId)){
			findViewById(R.id.ll_tips).setVisibility(View.VISIBLE);
		}
		idCard1Image = (ImageView)findViewById(R.id.iv_idCard1);
		idCard2Image = (ImageView)findViewById(R.id.iv_idCard2);
		idExampleImage = (ImageView)findViewById(R.id.iv_idExample);
		driveCard1Image = (ImageView)findViewById(R.id.iv_driveCard1);
		driveCard2Image = (ImageView)findViewById(R.id.iv_driveCard2);
		driveExampleImage = (ImageView)findViewById(R.id.iv_driveExample);
		commitButton = (Button)findViewById(R.id.btn_commit);
		
		// The activity itself is the click listener for all seven views; the two example images
		// have no case in onClick, so tapping them does nothing.
		idCard1Image.setOnClickListener(this);
		idCard2Image.setOnClickListener(this);
		idExampleImage.setOnClickListener(this);
		driveCard1Image.setOnClickListener(this);
		driveCard2Image.setOnClickListener(this);
		driveExampleImage.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Reports the click to the event tracing agent before dispatching on the view id.
		NBSEventTrace.onClickEvent(v);
		switch(v.getId()){
		case R.id.iv_idCard1:
			chooseImage(11);
			break;
		case R.id.iv_idCard2:
			chooseImage(12);
			break;
		case R.id.iv_driveCard1:
			chooseImage(13);
			break;
		case R.id.iv_driveCard2:
			chooseImage(14);
			break;
		case R.id.btn_commit:
			// Paths are appended only when the two lists hold four entries together, and uploads
			// start only while uploadPaths holds exactly four. uploadPaths keeps its entries
			// between taps.
			if(idCardPaths.size() + driveCardPaths.size() == 4){
				uploadPaths.addAll(idCardPaths);
				uploadPaths.addAll(driveCardPaths);
			}
			if(uploadPaths.size() == 4){
				for(int i = 0;i < uploadPaths.size();i++){
					// Each upload carries type "1" and its index, which later picks the photoPaths
					// slot for the returned URL.
					uploadPhoto("1", uploadPaths.get(i), i);
				}
			}else{
				Toast.makeText(context, getResources().getString(R.string.ucars_upload_fourpic), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * 请求码 11/12 对应身份证两面，13/14 对应驾驶证两面；
	 * 第一面图片为空时允许一次选择两张
	 */
	private void chooseImage(int actionId){
		// Picking needs mounted external storage; otherwise a toast reports that there is no SD
		// card.
		if(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){
			if(actionId==11){
				// A final argument of 2 lets the picker return both sides at once, which
				// onActivityResult spreads over both views.
				if(idCard1Image.getDrawable()==null){
					ImagePicker.pickImages(this, actionId, 2, 2);
				}else{
					ImagePicker.pickImages(this, actionId, 2, 1);
				}
			}else if(actionId==13){
				if(driveCard1Image.getDrawable()==null){
					ImagePicker.pickImages(this, actionId, 2, 2);
				}else{
					ImagePicker.pickImages(this, actionId, 2, 1);
				}
			}else{
				ImagePicker.pickImages(this, actionId, 2, 1);
			}
		}else{
			Toast.makeText(context, R.string.personal_infomation_nosdcard, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void uploadPhoto(String type,String photoPath,int index){
		LoadingDialog.show(context, R.string.string_loading);
		if(refuelInterfaces == null) refuelInterfaces = new RefuelInterfaces(context);
		refuelInterfaces.getRefuelStatus(type, photoPath,new ResultCallBack() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(boolean success, String info, Object result) {
				if(success&&result!=null&&result instanceof Map){
					LoadingDialog.dismiss();
					Map<String, Object> map = (Map<String, Object>) result;
					// Only replies whose pagetype is "12" or "84" store fileurl into slot index;
					// other page types leave the slot as it was.
					if(("12").equals(map.get("pagetype").toString())||("84").equals(map.get("pagetype").toString())){
						photoPaths.set(index, map.get("fileurl").toString());
					}
					// This runs for every reply with an empty msg, so the submit can be sent once
					// per upload, each time with whatever the four slots hold at that moment.
					// Slots not yet filled go as empty strings.
					if(StringUtils.isEmpty(map.get("msg").toString())){
						commitPhotos(orderId, photoPaths.get(0), photoPaths.get(1), photoPaths.get(2), photoPaths.get(3));
					}else{
						Toast.makeText(context, map.get("msg").toString(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	/**
	 * The reply's msg is always toasted. A taskId above 0 opens UcarsPayModeActivity with that id
	 * and with insuranceOrderId as order_id, then finishes this activity so back does not return
	 * to the upload form.
	 */
	public void commitPhotos(String orderid, String url1,String url2,String url3,String url4){
		LoadingDialog.show(context, R.string.string_loading);
		if(refuelInterfaces == null) refuelInterfaces = new RefuelInterfaces(context);
		refuelInterfaces.submitRefuelOrder(orderid, url1, url2, url3, url4, new ResultCallBack() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(boolean success, String info, Object result) {
				LoadingDialog.dismiss();
				if(success&&result!=null&&result instanceof Map){
					Map<String, Object> map = (Map<String, Object>) result;
					String msg = map.get("msg").toString();
					showToast(msg);
					if((Integer)map.get("taskId")>0){
						Intent intent = new Intent(UcarsUploadPhotosActivity.this, UcarsPayModeActivity.class);
						intent.putExtra("taskId", (Integer)map.get("taskId"));
						intent.putExtra("order_id", (String)map.get("insuranceOrderId"));
						startActivity(intent);
						finish();
					}
				}
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks are ignored; the picked images arrive as ImgThumbBean items under the
		// paths extra.
		if(resultCode == RESULT_OK){
			selectedImages = (ArrayList<ImgThumbBean>) data
					.getSerializableExtra("paths");
			switch(requestCode){
			case 11: // 身份证第一面
				if(selectedImages != null && selectedImages.size() > 0){
					idCard2Image.setVisibility(View.VISIBLE);
					// Two images fill both sides; they are inserted at 0 and 1, so entries already
					// in the list move to later positions.
					if(selectedImages.size() == 2){
						bitmapLoader.display(idCard1Image, selectedImages.get(0).getImg());
						bitmapLoader.display(idCard2Image, selectedImages.get(1).getImg());
						idCardPaths.add(0, selectedImages.get(0).getImg());
						idCardPaths.add(1, selectedImages.get(1).getImg());
					}else if(selectedImages.size() == 1){
						bitmapLoader.display(idCard1Image, selectedImages.get(0).getImg());
						// A single image replaces slot 0 if it exists, otherwise it becomes slot
						// 0.
						if(idCardPaths.size() > 0){
							idCardPaths.set(0, selectedImages.get(0).getImg());
						}else{
							idCardPaths.add(0, selectedImages.get(0).getImg());
						}
					}
				}
				break;
			case 12: // 身份证第二面
				if(selectedImages != null && selectedImages.size() > 0){
					idCard2Image.setVisibility(View.VISIBLE);
					if(selectedImages.size() == 1){
						bitmapLoader.display(idCard2Image, selectedImages.get(0).getImg());
						// Slot 1 is overwritten when both sides exist; otherwise the path is
						// inserted at index 1, which needs the first side already at index 0.
						if(idCardPaths.size() == 2){
							idCardPaths.set(1, selectedImages.get(0).getImg());
						}else{
							idCardPaths.add(1, selectedImages.get(0).getImg());
						}
					}
				}
				break;
			case 13: // 驾驶证第一面
				if(selectedImages != null && selectedImages.size() > 0){
					driveCard2Image.setVisibility(View.VISIBLE);
					if(selectedImages.size() == 2){
						bitmapLoader.display(driveCard1Image, selectedImages.get(0).getImg());
						bitmapLoader.display(driveCard2Image, selectedImages.get(1).getImg());
						driveCardPaths.add(0, selectedImages.get(0).getImg());
						driveCardPaths.add(1, selectedImages.get(1).getImg());
					}else if(selectedImages.size() == 1){
						// Same slot handling as the ID card case, applied to driveCardPaths.
						bitmapLoader.display(driveCard1Image, selectedImages.get(0).getImg());
						if(driveCardPaths.size() > 0){
							driveCardPaths.set(0, selectedImages.get(0).getImg());
						}else{
							driveCardPaths.add(0, selectedImages.get(0).getImg());
						}
					}
				}
				break;
			case 14: // 驾驶证第二面
				if(selectedImages != null && selectedImages.size() > 0){
					idCard2Image.setVisibility(View.VISIBLE);
					if(selectedImages.size() == 1){
						bitmapLoader.display(driveCard2Image, selectedImages.get(0).getImg());
						if(driveCardPaths.size() == 2){
							driveCardPaths.set(1, selectedImages.get(0).getImg());
						}else{
							driveCardPaths.add(1, selectedImages.get(0).getImg());
						}
					}
				}
				break;
			default:
				// Any other request code shows the need-image tip.
				Toast.makeText(context, R.string.event_create_need_image_tips, Toast.LENGTH_SHORT).show();
			}
			selectedImages.clear();
		}
	}
}
