/*
 * Lets the user pick one photo of an identity card and one of a driving licence, shows each photo
 * in its image slot, and uploads both once each has been chosen. A click on a slot opens the image
 * picker with request code 11 or 13. onActivityResult uses that code to decide which slot and path
 * list the returned photo fills. Commit copies both paths into pendingPaths and sends each one
 * through uploadImage. uploadImage shows a loading dialog and hands the file to a lazily created
 * RefuelInterfaces, with an UploadResultCallback bound to this activity.
 */
package com.renvenix.golo3.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.refuel.RefuelInterfaces;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 上传证件
 */
public class UploadCertificateActivity extends BaseActivity {
	private ImageView idCardImage,idCardExample, driveCardImage, driveCardExample;
	private TextView idCardTip, driverTip;
	private Button commitButton;
	/**
	 * Holds the last result read from the picker; it is emptied after each result has been
	 * handled.
	 */
	private ArrayList<ImgThumbBean> selectedImages;
	private FinalBitmap fb;
	/*身份证和行驶证正反面*/
	private ArrayList<String> idCardPaths = new ArrayList<String>();
	private ArrayList<String> driveCardPaths = new ArrayList<String>();
	/**
	 * Paths queued by the last commit; the queue is rebuilt only when both cards have been chosen.
	 */
	private ArrayList<String> pendingPaths = new ArrayList<String>();
	ArrayList<String> uploadedPaths = new ArrayList<String>();
	private RefuelInterfaces refuelInterfaces = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fb = new FinalBitmap(context);
		initViews();
	}

	private void initViews() {
		initView(R.string.ucars_upload_pic, R.layout.ucars_upload_photos);
		idCardTip = (TextView) findViewById(R.id.upload_id_card_tip);
		idCardTip.setText(getResources().getString(R.string.upload_id_card_frontal));

		driverTip = (TextView) findViewById(R.id.upload_driver_tip);
		driverTip.setText(getResources().getString(R.string.upload_driver_frontal));

		idCardImage = (ImageView) findViewById(R.id.iv_idCard1);
		idCardExample = (ImageView) findViewById(R.id.iv_idExample);
		driveCardImage = (ImageView) findViewById(R.id.iv_driveCard1);
		driveCardExample = (ImageView) findViewById(R.id.iv_driveExample);
		driveCardExample.setImageDrawable(getResources().getDrawable(R.drawable.upload_travel));
		commitButton = (Button) findViewById(R.id.btn_commit);

		idCardImage.setOnClickListener(this);
		idCardExample.setOnClickListener(this);
		driveCardImage.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.iv_idCard1:
				openImagePicker(11);
				break;
			case R.id.iv_driveCard1:
				openImagePicker(13);
				break;
			case R.id.btn_commit:
				// The sum is 2 only when each list holds its single path, that is one identity
				// card plus one licence. The queue is then rebuilt from scratch so paths from an
				// earlier commit are not sent twice.
				if((idCardPaths.size()+driveCardPaths.size())==2) {
					pendingPaths.clear();
					uploadedPaths.clear();
					pendingPaths.addAll(idCardPaths);
					pendingPaths.addAll(driveCardPaths);
				}
				if(pendingPaths.size()==2){
					for(int i=0;i<pendingPaths.size();i++){
						// Each path goes out as its own request with type "1", and the two uploads
						// start one after the other without waiting for each other.
						uploadImage("1", pendingPaths.get(i));
					}
				} else {
					Toast.makeText(context, getResources().getString(R.string.upload_sure_tip), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 *
	 * @param imgType 请求码：11 身份证，13 行驶证
	 */
	private void openImagePicker(int imgType) {
		// Picking needs mounted external storage; otherwise only a toast is shown and no picker
		// opens.
		if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
			ImagePicker.pickImage(this,imgType, 2, 1);
		}else{
			Toast.makeText(context, R.string.personal_infomation_nosdcard, Toast.LENGTH_SHORT).show();
		}
	}

	public void uploadImage(String type,String filename){
		LoadingDialog.showLoading(context, R.string.string_loading);
		// Created on the first upload and reused for later ones.
		if(refuelInterfaces == null) {
			refuelInterfaces = new RefuelInterfaces(context);
		}
		refuelInterfaces.getRefuelStatus(type,filename, new UploadResultCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// The picker returns its choice as a serializable list under the "paths" extra.
			selectedImages =(ArrayList<ImgThumbBean>) data.getSerializableExtra("paths");
			switch (requestCode) {
				case 11:
					if(selectedImages!=null&&selectedImages.size()>0){
						// Only a single-photo result is taken; an empty or larger selection leaves
						// the slot and its path unchanged.
						if(selectedImages.size()==1){
							fb.display(idCardImage, selectedImages.get(0).getImg());
							if(idCardPaths.size()>0){
								idCardPaths.set(0,selectedImages.get(0).getImg());
							}else{
								idCardPaths.add(0,selectedImages.get(0).getImg());
							}
						}
					}
					break;
				case 13:
					if(selectedImages!=null&&selectedImages.size()>0){
						if(selectedImages.size()==1){
							fb.display(driveCardImage, selectedImages.get(0).getImg());
							if(driveCardPaths.size()>0){
								driveCardPaths.set(0,selectedImages.get(0).getImg());
							}else{
								driveCardPaths.add(0,selectedImages.get(0).getImg());
							}
						}
					}
					break;
				// Any other request code only shows the need-image toast.
				default:
					Toast.makeText(context, R.string.event_create_need_image_tips, Toast.LENGTH_SHORT).show();
					break;
			}
			if (selectedImages != null) {
				selectedImages.clear();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bitmap loader and drops the reference so no later display call reaches it.
		if (fb != null) {
			fb.onDestroy();
			fb.exitTasksEarly(true);
			fb = null;
		}
	}
}
