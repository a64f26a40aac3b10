/*
 * Builds the pages of the chat input panel: each method returns a list of GridViews, one per page.
 * The emoji methods count the names in a string-array resource, or the files in the user's
 * customface folder. They split that count into fixed-size pages and give each page a FaceAdapter
 * with the first and last index it covers. The two select methods return a single page backed by a
 * SelectAdapter. Every view is created on ApplicationConfig.context.
 */
package com.renvenix.golo3.message.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.FileTool;

import java.io.File;
import java.util.ArrayList;

public class ChatPagerProvider {

	/***
	 * 黄色表情
	 * 
	 * @param listener
	 * @return
	 */
	public static ArrayList<View> getFaceGridView(GoloHandler listener) {
		ArrayList<View> views = new ArrayList<View>();

		int element_nub = 20;// 一页显示的表情个数
		int nub = ApplicationConfig.context.getResources().getStringArray(
				R.array.face_name).length;
		// The page count is rounded up: 45 names at 20 a page give ceil(2.25) = 3 pages, and an
		// empty array gives none.
		final int pagernub = (int) Math.ceil(nub / (double) element_nub);// 共有几页
		for (int i = 0; i < pagernub; i++) {
			GridView gv = new GridView(ApplicationConfig.context);
			gv.setNumColumns(7);
			gv.setGravity(Gravity.CENTER);
			// Page i covers indexes 20i to 20i+19 inclusive, and the range is not cut to the array
			// length, so with 45 names page 2 gets 40 to 59.
			FaceAdapter adapter = new FaceAdapter(listener, FaceAdapter.Type.yellow, element_nub * i, element_nub * i + element_nub - 1);
			gv.setAdapter(adapter);

			views.add(gv);
		}
		return views;
	}

	/**
	 * 鹅仔表情
	 * 
	 * @param listener
	 * @return
	 */
	public static ArrayList<View> getGooseFaceGridView(GoloHandler listener) {
		ArrayList<View> views = new ArrayList<View>();

		int element_nub = 10;// 一页显示的表情个数
		int nub = ApplicationConfig.context.getResources().getStringArray(
				R.array.face_goose_name).length;
		final int pagernub = (int) Math.ceil(nub / (double) element_nub);// 共有几页
		for (int i = 0; i < pagernub; i++) {
			GridView gv = new GridView(ApplicationConfig.context);
			// Ten faces in five columns fill two rows per page; the gay and car sets below share
			// this layout.
			gv.setNumColumns(5);
			gv.setGravity(Gravity.CENTER);
			FaceAdapter adapter = new FaceAdapter(listener, FaceAdapter.Type.goose, element_nub * i, element_nub * i + element_nub - 1);
			gv.setAdapter(adapter);

			views.add(gv);
		}
		return views;
	}

	/**
	 * 动漫表情
	 * 
	 * @param listener
	 * @return
	 */
	public static ArrayList<View> getGayFaceGridView(GoloHandler listener) {
		ArrayList<View> views = new ArrayList<View>();

		int element_nub = 10;// 一页显示的表情个数
		int nub = ApplicationConfig.context.getResources().getStringArray(
				R.array.face_gay_name).length;
		final int pagernub = (int) Math.ceil(nub / (double) element_nub);// 共有几页
		for (int i = 0; i < pagernub; i++) {
			GridView gv = new GridView(ApplicationConfig.context);
			gv.setNumColumns(5);
			gv.setGravity(Gravity.CENTER);
			FaceAdapter adapter = new FaceAdapter(listener, FaceAdapter.Type.gay, element_nub * i, element_nub * i + element_nub - 1);
			gv.setAdapter(adapter);

			views.add(gv);
		}
		return views;
	}

	/**
	 * 车标表情
	 * 
	 * @param listener
	 * @return
	 */
	public static ArrayList<View> getCarFaceGridView(GoloHandler listener) {
		ArrayList<View> views = new ArrayList<View>();

		int element_nub = 10;// 一页显示的表情个数
		int nub = ApplicationConfig.context.getResources().getStringArray(R.array.face_car_name).length;
		final int pagernub = (int) Math.ceil(nub / (double) element_nub);// 共有几页
		for (int i = 0; i < pagernub; i++) {
			GridView gv = new GridView(ApplicationConfig.context);
			gv.setNumColumns(5);
			gv.setGravity(Gravity.CENTER);
			FaceAdapter adapter = new FaceAdapter(listener, FaceAdapter.Type.car, element_nub * i, element_nub * i + element_nub - 1);
			gv.setAdapter(adapter);

			views.add(gv);
		}
		return views;
	}

	/**
	 * 自定义表情
	 * 
	 * @param listener
	 * @return
	 */
	public static ArrayList<View> getCustomFaceGridView(GoloHandler listener) {
		ArrayList<View> views = new ArrayList<View>();
		File filepath = new File(
				FileTool.getUserid4NamePath("customface"));
		// The folder is created first so listFiles has a directory to read; if listFiles still
		// returns null, the list comes back empty.
		if (!filepath.exists()) {
			filepath.mkdirs();
		}
		File[] listfile = filepath.listFiles();
		if (null != listfile) {

			int element_nub = 10;// 一页显示的表情个数
			// The count is one slot more than the number of files: with no files there is still
			// one page, and ten files make 11 slots, so two pages.
			int nub = listfile.length + 1;
			final int pagernub = (int) Math.ceil(nub / (double) element_nub);// 共有几页
			for (int i = 0; i < pagernub; i++) {
				GridView gv = new GridView(ApplicationConfig.context);
				gv.setNumColumns(5);
				gv.setGravity(Gravity.CENTER);
				FaceAdapter adapter = new FaceAdapter(listener, FaceAdapter.Type.custom, element_nub * i, element_nub * i + element_nub - 1);
				gv.setAdapter(adapter);

				views.add(gv);
			}
		}
		return views;
	}

	/**
	 * 拍照和类型
	 * 
	 * @param listener
	 * @return
	 */
	public static ArrayList<View> getSelectGridView(GoloHandler listener,String user_id, int session_type) {
		ArrayList<View> views = new ArrayList<View>();

		int element_nub = 4;// 一页显示的选项个数
		// element_nub divided by itself is always 1, so exactly one page of four columns is built.
		int pagernub = (int) Math.ceil(element_nub / (double) element_nub);// 共有几页
		
		for (int i = 0; i < pagernub; i++) {
			GridView gv = new GridView(ApplicationConfig.context);
			gv.setNumColumns(4);
			gv.setGravity(Gravity.CENTER);
			SelectAdapter adapter = new SelectAdapter(listener, user_id, session_type);
			gv.setAdapter(adapter);
			views.add(gv);
		}
		return views;
	}
	
	/**
	 * 实时对讲
	 * 
	 * @param listener
	 * @return
	 */
	public static ArrayList<View> getSelectGridViewForRemote(GoloHandler listener,String user_id) {
		ArrayList<View> views = new ArrayList<View>();

		int element_nub = 4;// 一页显示的选项个数
		int pagernub = (int) Math.ceil(element_nub / (double) element_nub);// 共有几页
		
		for (int i = 0; i < pagernub; i++) {
			GridView gv = new GridView(ApplicationConfig.context);
			gv.setNumColumns(4);
			gv.setGravity(Gravity.CENTER);
			// Builds the same single page as getSelectGridView, with the session type fixed at 1.
			SelectAdapter adapter = new SelectAdapter(listener, user_id,1);
			gv.setAdapter(adapter);
			views.add(gv);
		}
		return views;
	}
}
