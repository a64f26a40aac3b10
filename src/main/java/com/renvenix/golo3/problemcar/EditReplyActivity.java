/*
 * Lets the user edit a reply's text and up to three images, then sends it through ReportLogic.
 * onCreate builds the views, registers this activity for ReportLogic message 20 and, when a
 * "commentInfo" extra is present, fills in its text and remote images. Picking images starts
 * ImagePicker with request code 0xFF01; the result passes through onActivityResult and
 * loadPickedPaths into showImages, which redraws the thumbnail row and replaces selectedImages. OK
 * sends the comment id, text and selectedImages, and onMessageReceive closes the loading dialog
 * and finishes on success.
 */
package com.renvenix.golo3.problemcar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.report.logic.ReportLogic;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑回复对话框
 */
public class EditReplyActivity extends BaseActivity implements
		View.OnClickListener, MessageListener {
	private Button okButton;
	private Button cancelButton;
	private EditText contentEdit;
	private Drawable placeholderDrawable;
	/**
	 * Pixel size of the dp_46 dimension, used as both width and height of every thumbnail and add
	 * tile in showImages.
	 */
	private int thumbSize;

	private ImageView addPicView;
	LinearLayout picContainer;

	/**
	 * Upper bound on images: it limits the picker request, the images showImages displays and when
	 * the add tile is drawn.
	 */
	int maxPicCount = 3;
	/**
	 * Only set from the intent extra, and required by the OK button: without it nothing is sent.
	 */
	private EventCommentInfo commentInfo;
	private FinalBitmap bitmapLoader;
	/**
	 * The images shown and sent with the reply; showImages reassigns it to the list it draws,
	 * possibly a subList view of that list.
	 */
	List<ImgThumbBean> selectedImages;
	/**
	 * ReportLogic singleton; this activity listens to it for message 20, the reply result handled
	 * in onMessageReceive.
	 */
	ReportLogic replySender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_reply_dialog);
		
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		selectedImages = new ArrayList<ImgThumbBean>();
		initViews();
		bindListeners();

		// The extra is optional; without it the screen starts empty, and OK stops after the text
		// check.
		if (getIntent().hasExtra("commentInfo"))
		{

			commentInfo = (EventCommentInfo) getIntent().getSerializableExtra("commentInfo");
			fillComment(commentInfo);
		}
		
	}

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.comment_content);

		addPicView = (ImageView) findViewById(R.id.add_pic);
		addPicView.setOnClickListener(this);

		picContainer = (LinearLayout) findViewById(R.id.group_get_pic_layout);

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		thumbSize = (int) getResources().getDimension(R.dimen.dp_46);
		placeholderDrawable = getResources().getDrawable(
				R.drawable.golo_other_default_image);

		bitmapLoader = new FinalBitmap(this);

		replySender = ReportLogic.getInstance(this);
		// Only message 20 is subscribed, matching the single case handled in onMessageReceive.
		replySender.addListener(this, new int[] {
				20});

	}

	private void bindListeners() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.add_pic:
			// The picker may return at most the free slots, e.g. 3 - 1 = 2 when one image is
			// selected; 0xFF01 must match the case in onActivityResult.
			ImagePicker.pickImages(this, 0xFF01, 2,maxPicCount - selectedImages.size());
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_ok:
			String content = contentEdit.getText().toString();
			// Empty text stops here with a toast, before any loading dialog is shown or request is
			// made.
			if (StringUtils.isEmpty(content)) {
				Toast.makeText(this, "回复内容不能为空", 0).show();
				return;
			}
			if (replySender != null && commentInfo != null) {
				// The loading dialog stays up until onMessageReceive receives message 20.
				LoadingDialog.showLoading(this,R.string.string_sending);
				// The comment id is sent as a string, with selectedImages as the attachment list.
				replySender.replyReport(String.valueOf(commentInfo.getId()), content,	selectedImages);
			}
			break;

		}

	}
	
	public void fillComment(EventCommentInfo eventCommentInfo) {
		this.commentInfo = eventCommentInfo;    				
		this.contentEdit.setText(eventCommentInfo.getContent());
		commentInfo.getImage();
		// Without images the standalone add button stays visible and no thumbnail row is built.
		if (null == eventCommentInfo.getImage() || 0 >= eventCommentInfo.getImage().size()) {
			return;
		}
		// The thumbnail row brings its own add tile, so the layout's add button is hidden.
		addPicView.setVisibility(View.GONE);
		List<ImgThumbBean> imgs = new ArrayList<ImgThumbBean>();
		for (int i = 0; i < eventCommentInfo.getImage().size(); i++) {
			ImgThumbBean bean = new ImgThumbBean();
			// Each image entry is a list whose element 0 is taken as the thumbnail and element 1
			// as the full image.
			bean.setImgthumb(eventCommentInfo.getImage().get(i).get(0));
			bean.setImg(eventCommentInfo.getImage().get(i).get(1));
			// Marked as not local because these images come from the existing comment.
			bean.setIslocal(false);
			imgs.add(bean);
		}
		showImages(imgs);
	}
	ConfirmDialog2 deleteDialog;
	final void showDeleteDialog() {
		if(deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
		deleteDialog = new ConfirmDialog2(EditReplyActivity.this, null,
				getString(R.string.dialog_ask_del),
				getString(R.string.gre_cancel),
				getString(R.string.confirm));
	}
	
	/**
	 * Clears and rebuilds the whole row each time, choosing one of three layouts: only an add tile
	 * when there are no images, the first maxPicCount images with no add tile when there are that
	 * many or more, or every image followed by an add tile.
	 */
	void showImages(final List<ImgThumbBean> images) {
		picContainer.removeAllViews();
		picContainer.setVisibility(View.VISIBLE);
		if (images == null || images.size() <= 0) {
			RelativeLayout relativeLayout = new RelativeLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
					thumbSize, thumbSize);
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(rlParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.add_bg);
			imageView.setOnClickListener(new FirstAddImageClickListener(this));

			relativeLayout.addView(imageView);
			relativeLayout.setLayoutParams(layoutParams);
			picContainer.addView(relativeLayout);
		} else if (images.size() >= maxPicCount) {
			// With 4 images and maxPicCount 3 only indices 0 to 2 are kept, and selectedImages
			// becomes this view of the passed list.
			final List<ImgThumbBean> imgs = images.subList(0, maxPicCount);
			selectedImages = imgs;
			for (int i = 0; i < maxPicCount; i++) {
				RelativeLayout relativeLayout = new RelativeLayout(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
						thumbSize, thumbSize);
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(rlParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Ids start at 1 so the delete icon's ALIGN_RIGHT rule can point at this image
				// inside its own RelativeLayout.
				imageView.setId(i + 1);
				// The image and its delete icon both carry index i as tag, and their listeners
				// receive the same list.
				imageView.setTag(Integer.valueOf(i));
				imageView.setOnLongClickListener(new CappedImageLongClickListener(this,imgs));

				ImageView deleteView = new ImageView(this);
				RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rlParams2.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
				deleteView.setLayoutParams(rlParams2);
				deleteView.setImageResource(R.drawable.img_delete);
				deleteView.setTag(Integer.valueOf(i));
				deleteView.setOnClickListener(new CappedImageDeleteListener(this,imgs));

				bitmapLoader.display(imageView, imgs.get(i)
						.getImgthumb(), placeholderDrawable,
						placeholderDrawable);
				relativeLayout.addView(imageView);
				relativeLayout.addView(deleteView);
				relativeLayout.setLayoutParams(layoutParams);
				picContainer.addView(relativeLayout);
			}

		} else {
			final int pathCount = images.size();

			selectedImages = images;
			for (int i = 0; i < pathCount; i++) {
				RelativeLayout relativeLayout = new RelativeLayout(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
						thumbSize, thumbSize);
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(rlParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setId(i + 1);
				imageView.setTag(Integer.valueOf(i));
				imageView.setOnLongClickListener(new ImageLongClickListener(this,images));

				ImageView deleteView = new ImageView(this);
				RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rlParams2.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
				deleteView.setLayoutParams(rlParams2);
				deleteView.setImageResource(R.drawable.img_delete);
				deleteView.setTag(Integer.valueOf(i));
				deleteView.setOnClickListener(new ImageDeleteListener(this,images));

				bitmapLoader.display(imageView, images.get(i)
						.getImgthumb(), placeholderDrawable,
						placeholderDrawable);
				relativeLayout.addView(imageView);
				relativeLayout.addView(deleteView);
				relativeLayout.setLayoutParams(layoutParams);
				picContainer.addView(relativeLayout);
			}

			// An add tile follows only while there is still room, e.g. 2 images out of 3.
			if (pathCount < maxPicCount) {
				RelativeLayout relativeLayout = new RelativeLayout(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
						thumbSize, thumbSize);
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(rlParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageResource(R.drawable.add_bg);
				imageView.setOnClickListener(new AddImageClickListener(this));

				relativeLayout.addView(imageView);
				relativeLayout.setLayoutParams(layoutParams);
				picContainer.addView(relativeLayout);

			}
		}

	}

	private void loadPickedPaths(Intent data) {
		List<ImgThumbBean> files = (ArrayList<ImgThumbBean>) data
				.getSerializableExtra("paths");

		// Appends when the picked batch is below the cap. For example, with 1 selected and 2
		// picked, 3 images are shown; a batch of 3 replaces the list instead; a null batch sets
		// selectedImages to null, and showImages then shows only the add tile.
		if (selectedImages != null) {
			if (files != null && files.size() < maxPicCount) {
				selectedImages.addAll(files);
			} else {
				selectedImages = files;
			}
			showImages(selectedImages);
		} else {
			selectedImages = files;
			showImages(selectedImages);
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks leave the current images unchanged.
		if (RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
		case 0xFF01:
			// showImages draws its own add tile, so the layout's add button is hidden first.
			addPicView.setVisibility(View.GONE);
			loadPickedPaths(data);
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessageReceive(Object o, int what, Object... arg) {
		// Ignores messages from other senders; arg[0] is expected to be the String result.
		if (!(o instanceof ReportLogic)) {
			return;
		}
		String result = (String) arg[0];
	
		switch (what) {
		case 20:
			LoadingDialog.dismissLoading(this);
			// Results other than "suc" or "fail" only close the loading dialog.
			if ("suc".equals(result)) {
				finish();
			} else if ("fail".equals(result)) {
				Toast.makeText(this, R.string.personal_infomation_update_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
}
