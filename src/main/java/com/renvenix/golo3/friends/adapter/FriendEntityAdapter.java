/*
 * Lists FriendEntity rows in a ListView; getView inflates the shared friends row layout and fills
 * only the name, with the nick name. The list can be swapped by setList or setData and read back;
 * type is only stored and returned, and the image loader is handed out through getFinalBitmap.
 */
package com.renvenix.golo3.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * People found or recommended (FriendEntity rows): each row shows the person; its add and deny
 * buttons stay gone, so a tap on the row opens the person.
 */
public class FriendEntityAdapter extends BaseAdapter {

	/** the list kind the screens pass (2001: people to add) */
	private final int type;
	private final Context context;
	private final FinalBitmap finalBitmap;
	/**
	 * May be null after setList(null); getCount then reports 0, so the ListView shows nothing.
	 */
	private List<FriendEntity> list;

	public FriendEntityAdapter(Context context, int type) {
		this(context, new ArrayList<FriendEntity>(), type);
	}

	public FriendEntityAdapter(Context context, List<FriendEntity> list, int type) {
		this.context = context;
		this.list = list;
		this.type = type;
		this.finalBitmap = new FinalBitmap(context);
	}

	public FinalBitmap getFinalBitmap() {
		return finalBitmap;
	}

	public List<FriendEntity> getList() {
		return list;
	}

	/**
	 * Does not notify; the caller calls notifyDataSetChanged.
	 */
	public void setList(List<FriendEntity> list) {
		this.list = list;
	}

	/** Shows these people (same as setList). */
	public void setData(List<FriendEntity> list) {
		setList(list);
	}

	public int getType() {
		return type;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public FriendEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Title, add, deny and time views are hidden once at inflation; recycled rows keep that
		// state.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friends_list_item, null);
			convertView.findViewById(R.id.item_title).setVisibility(View.GONE);
			convertView.findViewById(R.id.friends_add).setVisibility(View.GONE);
			convertView.findViewById(R.id.friends_deny).setVisibility(View.GONE);
			convertView.findViewById(R.id.txt_time).setVisibility(View.GONE);
		}
		// A recycled row is reused as it is, only its name text replaced.
		FriendEntity friend = getItem(position);
		((TextView) convertView.findViewById(R.id.item_name)).setText(friend.getNickName());
		return convertView;
	}
}
