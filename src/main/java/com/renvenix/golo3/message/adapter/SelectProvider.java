/*
 * Builds the option list for SelectAdapter from three parallel arrays, making one map per index
 * with a label string resource, a drawable resource and a message code under the NAME, IMAGE and
 * WHAT keys.
 */
package com.renvenix.golo3.message.adapter;

import android.util.Log;

import com.renvenix.golo3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectProvider {
	public static final String NAME = "name";
	public static final String IMAGE = "image";
	public static final String WHAT = "what";
	/**
	 * Returns a new list on each call, so a caller may remove entries without touching other
	 * callers' lists; SelectAdapter trims by fixed index, so array order must stay as is.
	 */
	public static ArrayList<Map<String, Integer>> getModeList() {
		int name[] = new int[] {  R.string.chat_select_grid_face,
				R.string.chat_select_grid_place, R.string.chat_select_grid_file,
				R.string.red_transfer_accounts_title,
				R.string.card,
				R.string.chat_select_grid_picture,
				R.string.chat_select_vedio,
				R.string.chat_select_grid_remote,
				R.string.chat_select_grid_talk,
				R.string.track
				
				};
		int image[] = new int[] {  R.drawable.mode_face2,
				R.drawable.mode_place, R.drawable.mode_file,
				R.drawable.transfers, R.drawable.amount_category1_press,R.drawable.mode_picture,
				R.drawable.mode_video, R.drawable.helper_02,
				R.drawable.chat_select_talk,R.drawable.track_btn
				 
				};
		int[]what=new int[]{100002,100005,100004,100021,100009,100003,100011,100010,100019,100020};
		ArrayList<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
		// Loops over name's length, so image and what need at least as many entries or indexing
		// throws.
		for (int i = 0; i < name.length; i++) {
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put(NAME, name[i]);
			map.put(IMAGE, image[i]);
			map.put(WHAT, what[i]);
			list.add(map);
		}
		Log.i("putdata.size",""+list.size());
		return list;
	}
}
