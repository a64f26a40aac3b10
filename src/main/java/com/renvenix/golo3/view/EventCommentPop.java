/*
 * Shows a full-screen comment composer with a text box and an image grid, and hands the text and
 * chosen image paths to an OnSubmitListener. The constructor builds a separate PopupWindow from
 * the layout, shows it over the Activity's decor view and opens the soft keyboard, so the context
 * must be an Activity. imagePaths is shared with CommentImageAdapter. It holds the chosen paths
 * plus an "add" entry at the end while another image fits, and addImages, onImageRemoved and
 * onAddImageClick keep that entry in step with the count.
 */
package com.renvenix.golo3.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.event.adapter.CommentImageAdapter;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class EventCommentPop extends PopupWindow implements View.OnClickListener,CommentImageAdapter.OnImageListener {
	private Context context;
	private PopupWindow previewPopup;
	private List<String> imagePaths;
	private EditText commentEdit;
	private MyShareGridView gridView;
	private ImageButton addPictureButton;
	private Button submitButton;
	private View backgroundView;
	private CommentImageAdapter imageAdapter;
	private LayoutInflater inflater;
	private String content;
	public interface OnSubmitListener{
		public void onSubmit(String content,List<String> paths);
	}
	private OnSubmitListener listener;
	public EventCommentPop(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// The list starts with only "add", so a list with no images chosen has size 1.
		imagePaths = new ArrayList<String>();
		imagePaths.add("add");
		View view =	inflater.inflate(R.layout.event_comment_pop_layout,null);
		commentEdit = (EditText)view.findViewById(R.id.comment_content);
		addPictureButton = (ImageButton)view.findViewById(R.id.add_picture);
		submitButton = (Button)view.findViewById(R.id.submit);
		gridView = (MyShareGridView)view.findViewById(R.id.create_gridview);
		backgroundView = view.findViewById(R.id.pop_background);
		
		imageAdapter = new CommentImageAdapter(this.context,this,new FinalBitmap(this.context));
		gridView.setAdapter(imageAdapter);
		imageAdapter.setData(imagePaths);
		
		addPictureButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backgroundView.setOnClickListener(this);
		
		previewPopup = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		previewPopup.setBackgroundDrawable(new ColorDrawable(0x0000000));
		previewPopup.showAtLocation(((Activity) this.context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		commentEdit.setFocusable(true);
		commentEdit.requestFocus();
		previewPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.submit:
				// An empty comment shows a toast and returns without closing the popup.
				content = commentEdit.getEditableText().toString();
				if(content.isEmpty()){
					Toast.makeText(context, R.string.feedback_content_not_null, 100).show();
					return;
				}
				if(listener!=null){
					// A size above 1 means at least one real image. The "add" entry is removed
					// before the list is handed over, and when no images were chosen null is
					// passed instead.
					if(imagePaths.size()>1){
						imagePaths.remove("add");
						listener.onSubmit(content,imagePaths);
					}else{
						listener.onSubmit(content,null);
					}
				}
				previewPopup.dismiss();
			break;
			case R.id.pop_background:
				if(previewPopup!=null){
					previewPopup.dismiss();
				}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 添加图片
	 */
	public void addImages(List<?> paths){
		// The check counts the "add" entry when it is present. For example, "add" plus two images
		// is 3, so adding two more (5) is refused while adding one (4) is accepted.
		if(imagePaths.size()+paths.size()> 4){
			Toast.makeText(context, String.format(context.getString(R.string.selector_img_Max_select_6_str), 3), Toast.LENGTH_SHORT).show();
			return;
		}
		imagePaths.remove("add");
		for (int i = 0; i < paths.size(); i++) {
			Object path = paths.get(i);
			// Entries may be ImgThumbBean, whose getImg path is used, or plain strings.
			imagePaths.add(path instanceof ImgThumbBean ? ((ImgThumbBean) path).getImg() : (String) path);
		}
		// "add" is put back only when fewer than three paths result, so reaching three images
		// leaves no add entry.
		if(imagePaths.size()<3){
			imagePaths.add("add");
		}
		imageAdapter.setData(imagePaths);
	}
	@Override
	public void onImageRemoved(int imageIndex) {
		// Removing an entry re-adds "add" when it is missing, so going from three images to two
		// restores the add slot.
		imagePaths.remove(imageIndex);
		if(!imagePaths.contains("add")){
			imagePaths.add("add");
		}
		imageAdapter.setData(imagePaths);
	}
	/**
	 * The popup is already showing from the constructor; this only sets who gets the submit.
	 */
	public void show(OnSubmitListener listener) {
		setListener(listener);
	}

	public void setListener(OnSubmitListener listener) {
		this.listener = listener;
	}
	@Override
	public void onAddImageClick() {
		// The last argument is the number of free slots: size minus the "add" entry gives the
		// images chosen, so one chosen image allows 3 - 1 = 2 more.
		ImagePicker.selectImages((Activity) context, 8, 2, 3-(imagePaths.size()-1));
	}
}
