/*
 * Shows a user's photos in a grid. When the viewed user is the logged-in user, the grid also
 * supports uploading, deleting and setting a photo as head image. loadPhotos fetches the UserFace
 * list and builds PhotoAdapter. For one's own album, a sentinel addFace whose URLs are "add" is
 * appended while there are fewer than 8 entries; tapping it opens ImagePicker, and
 * onActivityResult uploads the picked image and merges the returned faces. A long press turns on
 * editMode, which shows delete icons. Leaving the screen returns is_change "1" if any upload,
 * delete or head change succeeded.
 */
package com.renvenix.golo3.self.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.HttpRequestCallBack;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.ActionSheetDialog;
import com.renvenix.golo3.view.ActionSheetUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.OnActionItemListener;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 款式设置
 * 
 */
public class PhotoAlbumActivity extends BaseActivity {
	/**
	 * faces is shared by the adapter and every network callback; the grid shows all its entries,
	 * including addFace.
	 */
	GridView gridView;
	ArrayList<UserFace> faces;
	/**
	 * Sentinel tile, recognised by a thumb URL of exactly "add"; the same object is removed and
	 * re-added, so list removal finds it by identity.
	 */
	UserFace addFace;
	PhotoAdapter adapter;
	String userId;
	private FinalBitmap bitmapLoader;
	/**
	 * Shows delete icons on own photos and stops taps from opening the gallery.
	 */
	boolean editMode = false;
	/**
	 * Becomes "1" after any successful change and is returned to the caller as "is_change".
	 */
	String isChanged = "0";
	PersonalInformationInterface infoInterface;
	/**
	 * Only "shop" changes the title, and only when viewing another user.
	 */
	private String pageType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "userId" extra is required; it is compared with equals right away.
		userId = getIntent().getStringExtra("userId");
		if (getIntent().hasExtra("type")) {
			pageType = getIntent().getStringExtra("type");
		}
		if (userId.equals(ServiceLocator.getInstance(UserLogic.class).getUserId())) {
			initView(R.string.personal_infomation_style,
					R.layout.personalinformation_photoalbum);
		} else {
			if (!StringUtils.isEmpty(pageType)
					&& "shop".equals(pageType)) {
				initView(R.string.shops_photos,
						R.layout.personalinformation_photoalbum);
			} else {
				initView(R.string.personal_infomation_friend_style,
						R.layout.personalinformation_photoalbum);
			}
		}
		loadPhotos(userId);
	}

	/**
	 * Also looks up the grid and creates the bitmap loader and infoInterface, which the adapter
	 * and the upload path depend on. Without network it only toasts, so faces and adapter stay
	 * null.
	 */
	final void loadPhotos(String userid) {
		gridView = (GridView) findViewById(R.id.gridview_photo);
		bitmapLoader = new FinalBitmap(this);
		addFace = new UserFace();
		addFace.setThumb_url("add");
		addFace.setFace_url("add");
		infoInterface = new PersonalInformationInterface(context);
		if (NetworkUtils.isNetworkAvailable(this)) {
			LoadingDialog.show(context, R.string.string_loading);
			infoInterface.getUserFaces(userid,
					new HttpRequestCallBack<ArrayList<UserFace>>() {

						@Override
						public void successAct(ArrayList<UserFace> obj) {
							faces = obj;
							// A null reply counts as an empty album, so the owner still gets the
							// add tile.
							if (faces == null) {
								faces = new ArrayList<UserFace>();
							}
							if (userId.equals(ServiceLocator
									.getInstance(UserLogic.class).getUserId())) {
								if (faces == null) {
									faces = new ArrayList<UserFace>();
								}
                                // For example, 7 photos give 8 tiles with the add tile last, while
                                // 8 photos give 8 tiles and no add tile.
                                if (faces.size() < 8) {
                                    faces.add(addFace);
                                }
							}
							adapter = new PhotoAdapter();
							gridView.setAdapter(adapter);
							LoadingDialog.dismiss(context);
						}

						@Override
						public void loadingAct() {
						}

						@Override
						public void failureAct(String strMsg) {
							LoadingDialog.dismiss(context);
						}
					});
		} else {
			Toast.makeText(this, R.string.personal_infomation_check_net, 1000)
					.show();
			LoadingDialog.dismiss(context);
		}
	}

	/**
	 * Any message sets the is_change result and finishes, as leftClick does, but without removing
	 * the add tile.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("is_change", isChanged);
			setResult(RESULT_OK, intent);
			AppManager.getInstance().finishActivity();
		};
	};

	/**
	 * Cells come straight from faces. imageUrls keeps [thumb, face] URL pairs for real photos only
	 * and skips the add tile.
	 */
	class PhotoAdapter extends BaseAdapter {

		private List<List<String>> imageUrls = new ArrayList<List<String>>();

		public PhotoAdapter() {
			refreshData();
		}

		/**
		 * Passing any argument, e.g. refreshData(true), also calls notifyDataSetChanged; the
		 * constructor passes none because the adapter is not attached yet.
		 */
		final void refreshData(boolean... isRefresh) {
			imageUrls.clear();
			for (int i = 0; i < faces.size(); i++) {
				ArrayList<String> url = new ArrayList<String>();
				if (faces.get(i).getThumb_url() != null
						&& !faces.get(i).getThumb_url().equals("add")) {
					url.add(faces.get(i).getThumb_url());
					url.add(faces.get(i).getFace_url());
					imageUrls.add(url);
				}
			}
			if (null != isRefresh && isRefresh.length > 0) {
				this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return faces.size();
		}

		@Override
		public Object getItem(int position) {
			return faces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Own album: the add tile opens the picker; photos open PhotoGalley on tap unless in
		 * editMode, and a long press enters editMode. Others' albums only open PhotoGalley.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(PhotoAlbumActivity.this)
						.inflate(R.layout.photo_album_grid_view_item, null);
				vh.thumbView = (ImageView) convertView
						.findViewById(R.id.share_view_image);
				vh.deleteView = (ImageView) convertView
						.findViewById(R.id.img_delete_iv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			if (userId.equals(ServiceLocator.getInstance(UserLogic.class).getUserId())) {
				// Delete icons follow editMode but are always hidden on the add tile.
				if (editMode) {
					vh.deleteView.setVisibility(View.VISIBLE);
				} else {
					vh.deleteView.setVisibility(View.GONE);
				}

				if (faces.get(position).getThumb_url() != null
						&& faces.get(position).getThumb_url().equals("add")) {
					vh.deleteView.setVisibility(View.GONE);
					vh.thumbView.setImageResource(R.drawable.carmode_select_more);
					vh.thumbView.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							// Tapping the add tile leaves edit mode and redraws before the picker
							// opens.
							editMode = false;
							adapter.refreshData(true);
							openPicker();
						}
					});
				} else {
					bitmapLoader
							.display(vh.thumbView,
									faces.get(position).getThumb_url());
					vh.thumbView.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							if (editMode) {
								return;
							}
							Intent target = new Intent(PhotoAlbumActivity.this,
									PhotoGalley.class);
							target.putExtra("url", faces.get(position)
									.getFace_url());
							target.putExtra("user_id", userId);
							startActivity(target);
						}
					});
					vh.thumbView
							.setOnLongClickListener(new View.OnLongClickListener() {
	
								@Override
								public boolean onLongClick(View v) {
									// Returning false does not consume the press, so the click
									// listener may still fire on release; it returns early because
									// editMode is now true.
									editMode = true;
									adapter.refreshData(true);
									return false;
								}
							});
				}

				vh.deleteView.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						// Action sheet keyed by the photo's thumb id. onPicCancel with any tag
						// other than "0" deletes the photo; onPicItem with tag "0" sets the head
						// image, and any other tag deletes.
						ActionSheetUtils
								.create(
										context,
										new OnActionItemListener() {
	
											@Override
											public void onPicCancel(String tag) {
												if (tag.equals("0")) {

												} else {
													if (NetworkUtils
															.isNetworkAvailable(context)) {
														LoadingDialog.show(
																context,
																R.string.string_loading);
														infoInterface
																.deleteFace(faces.get(
																		position)
																		.getThumb_id(),
																		new HttpRequestCallBack<String>() {

																			@Override
																			public void loadingAct() {
																			}

																			@Override
																			public void failureAct(
																					String strMsg) {
																				LoadingDialog
																						.dismiss(context);
																			}

																			@Override
																			public void successAct(
																					String obj) {
																				Toast.makeText(
																						context,
																						R.string.personal_infomation_delete_success,
																						1000)
																						.show();
																				isChanged = "1";
																				if (!editMode) {
																					adapter.refreshData(true);
																				}
																				// The removed entry is the one at the position
																				// captured when this cell was last bound.
																				faces.remove(position);
																				adapter.notifyDataSetChanged();
																				LoadingDialog
																						.dismiss(context);
																			}
																		});
													} else {
														Toast.makeText(
																context,
																R.string.personal_infomation_check_net,
																1000).show();
													}
												}
											}
		
											@Override
											public void onPicSelect(int arg0) {
		
											}
		
											@Override
											public void onPicItem(String tag) {
												if (tag.equals("0")) {
													if (NetworkUtils
															.isNetworkAvailable(context)) {
														LoadingDialog
																.show(context,
																		R.string.string_loading);
														infoInterface
																.setHeadFace(faces.get(
																		position)
																		.getFace_url(),
																		new HttpRequestCallBack<String>() {
	
																			@Override
																			public void loadingAct() {
																			}
	
																			@Override
																			public void failureAct(
																					String strMsg) {
																				LoadingDialog
																						.dismiss(context);
																			}
	
																			@Override
																			public void successAct(
																					String obj) {
																				Toast.makeText(
																						context,
																						obj,
																						1000)
																						.show();
																				// Setting the head image changes no grid entries, so
																				// nothing is redrawn.
																				isChanged = "1";
																				LoadingDialog
																						.dismiss(context);
																			}
																		});
													} else {
														Toast.makeText(
																context,
																R.string.personal_infomation_check_net,
																1000).show();
													}
												} else {
													if (NetworkUtils
															.isNetworkAvailable(context)) {
														LoadingDialog
																.show(context,
																		R.string.string_loading);
														infoInterface
																.deleteFace(faces.get(
																		position)
																		.getThumb_id(),
																		new HttpRequestCallBack<String>() {
	
																			@Override
																			public void loadingAct() {
																			}
	
																			@Override
																			public void failureAct(
																					String strMsg) {
																				LoadingDialog
																						.dismiss(context);
																			}
	
																			@Override
																			public void successAct(
																					String obj) {
																				Toast.makeText(
																						context,
																						R.string.personal_infomation_delete_success,
																						1000)
																						.show();
																				isChanged = "1";
																				if (!editMode) {
																					adapter.refreshData(true);
																				}
																				faces.remove(position);
																				adapter.notifyDataSetChanged();
																				LoadingDialog
																						.dismiss(context);
																			}
																		});
													} else {
														Toast.makeText(
																context,
																R.string.personal_infomation_check_net,
																1000).show();
													}
												}
											}
		
											@Override
											public void onPicDismiss() {
		
											}
		
											@Override
											public void onPicClick(int arg0) {
		
											}
		
											@Override
											public void onPicCancel(int arg0,
													String arg1) {
		
											}
		
											@Override
											public void onPhotoListener(
													ActionSheetDialog paramActionSheetDialog) {
		
											}
		
											@Override
											public void onPhotoClick(View paramView,
													ActionSheetDialog paramActionSheetDialog,
													Object paramObject) {
		
											}
	
										}, "", "", faces.get(position).getThumb_id())
								.show();
					}
				});

			} else {
				// Other users' albums: no delete icon, no long press, only the gallery.
				bitmapLoader.display(vh.thumbView, faces.get(position).getThumb_url());
				vh.deleteView.setVisibility(View.GONE);
				vh.thumbView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode) {
							return;
						}
						Intent target = new Intent(PhotoAlbumActivity.this,
								PhotoGalley.class);
						target.putExtra("url", faces.get(position).getFace_url());
						target.putExtra("user_id", userId);
						startActivity(target);
					}
				});
			}
			return convertView;
		}

		class ViewHolder {
			ImageView thumbView;
			ImageView deleteView;
		}
	}

	/**
	 * Removes the add tile before reporting; with 8 or more entries the list has no add tile to
	 * remove.
	 */
	@Override
	protected void leftClick() {
		if(faces != null){
            if (faces.size() < 8 ) {
                faces.remove(addFace);
            }
        }
		Intent intent = new Intent();
		intent.putExtra("is_change", isChanged);
		setResult(RESULT_OK, intent);
		AppManager.getInstance().finishActivity();
	}

	/**
	 * Requires mounted external storage; otherwise it toasts and the picker does not open.
	 */
	final void openPicker() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, R.string.personal_infomation_nosdcard,
					Toast.LENGTH_SHORT).show();
			return;
		}
		ImagePicker.pickImage(PhotoAlbumActivity.this, 11, 0, 1);
	}

	/**
	 * Any non-null data is treated as a picked image, whatever requestCode or resultCode arrives.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				String path = ((ImgThumbBean) data
						.getSerializableExtra("imgPath"))
						.getImg();
				LoadingDialog.show(context, R.string.string_loading);
				infoInterface.uploadFace(path, "1", null,
						new HttpRequestCallBack<ArrayList<UserFace>>() {

							@Override
							public void loadingAct() {
							}

							@Override
							public void failureAct(String strMsg) {
								LoadingDialog.dismiss(context);
							}

							@Override
							public void successAct(ArrayList<UserFace> obj) {
								Toast.makeText(
										context,
										R.string.personal_infomation_upload_success,
										1000).show();

								isChanged = "1";
								// The add tile is removed and, while fewer than 8 photos remain,
								// re-appended so the uploaded faces come before it and it stays last.
								faces.remove(addFace);
								faces.addAll(obj);
								// For example, 7 photos plus 1 upload make 8, so the add tile is
								// not re-added, while 3 plus 2 give 5 photos and the add tile.
								if (faces.size() < 8) {
									faces.add(addFace);
								}

								LoadingDialog.dismiss(context);
								if (!editMode) {
									adapter.refreshData(true);
								}
                                adapter.notifyDataSetChanged();
							}
						});

			} else {
				Toast.makeText(this, R.string.personal_infomation_check_net,
						1000).show();
			}
		}
	}

	/**
	 * Returns false for every key, and super.onKeyDown is never called here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back in edit mode only leaves edit mode and redraws. Otherwise the activity finishes
			// with the same is_change result as leftClick.
			if (editMode) {
				editMode = false;
				adapter.notifyDataSetChanged();
				return false;
			} else {
				leftClick();
			}
			break;
		}

		return false;
	}

	@Override
	protected void onDestroy() {
		// Releases the interface created in loadPhotos, if it was created.
		super.onDestroy();
		if (null != infoInterface) {
			infoInterface.release();
		}
	}
}
