/*
 * Lists consult posts held as raw JSONObject rows that callers append page by page, clear, or
 * prune by a key field. Each bind fetches RepairLogic through ServiceLocator: its usersMap gives
 * the asker's face and nick name by the row's uid, and a tap looks up its repairList by the row's
 * id. A VoicePlayer set from outside plays a row's voice note, and release drops the rows and
 * loaded images when the screen closes.
 */
package com.renvenix.golo3.car.maintenance.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.car.maintenance.activity.MaintenanceDetailActivity;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.tools.ServiceLocator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Consult posts found by a search, as the server's rows (JSON): who asked (from the repair logic's
 * users), the text, the time and the number of replies. A tap opens the post's detail.
 */
public class ConsultListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Tab index passed on to the detail screen with each tap.
	 */
	private final int index;
	private final LayoutInflater inflater;
	private final FinalBitmap imageLoader;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private final List<JSONObject> rows = new ArrayList<JSONObject>();
	private VoicePlayer voicePlayer;

	public ConsultListAdapter(Context context, int index) {
		this.context = context;
		this.index = index;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new FinalBitmap(context);
	}

	public void setVoicePlayer(VoicePlayer voicePlayer) {
		this.voicePlayer = voicePlayer;
	}

	/**
	 * New rows go after the existing ones, so earlier pages stay in place; duplicate rows are not
	 * filtered out.
	 */
	public void appendToList(List<JSONObject> list) {
		rows.addAll(list);
		notifyDataSetChanged();
	}

	public void clearDatas() {
		rows.clear();
		notifyDataSetChanged();
	}

	/** Drops the rows whose key field holds id. */
	public void removeItemById(String key, String id) {
		if (id == null) {
			return;
		}
		Iterator<JSONObject> it = rows.iterator();
		while (it.hasNext()) {
			// optString with a null fallback makes rows without the key compare as null, which
			// never equals a non-null id; every matching row is removed, not just the first.
			if (id.equals(it.next().optString(key, null))) {
				it.remove();
			}
		}
		notifyDataSetChanged();
	}

	/** Stops a voice note that is playing. */
	public void stopVoice() {
		if (voicePlayer != null) {
			voicePlayer.stop();
		}
	}

	/** Drops the rows and the images of the closing screen. */
	public void release() {
		// Unlike clearDatas, this does not notify the list, so it fits only a screen that is going
		// away.
		rows.clear();
		imageLoader.release();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows carry no holder, so every child view is looked up again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.busi_publish_ser_mine_item, parent, false);
		}
		final JSONObject row = rows.get(position);
		RepairLogic logic = ServiceLocator.get(RepairLogic.class);
		// A missing RepairLogic, user map or map entry leaves user null, which gives the default
		// head and an empty name.
		UserInfo user = logic == null || logic.usersMap == null ? null : logic.usersMap.get(row.optString("uid"));
		ImageView head = (ImageView) convertView.findViewById(R.id.user_head_image);
		String face = user != null && user.getUserFace() != null ? user.getUserFace().getFace_url() : null;
		if (TextUtils.isEmpty(face)) {
			head.setImageResource(R.drawable.square_default_head);
		} else {
			imageLoader.displayWithDefaultRes(head, face, R.drawable.square_default_head, R.drawable.square_default_head);
		}
		((TextView) convertView.findViewById(R.id.user_name_text)).setText(
				user != null && user.getNick_name() != null ? user.getNick_name() : "");
		((TextView) convertView.findViewById(R.id.car_info_text)).setText(row.optString("car_info", ""));
		((TextView) convertView.findViewById(R.id.message_text)).setText(row.optString("content", "").trim());
		TextView voiceText = (TextView) convertView.findViewById(R.id.voice_text);
		final String voice = row.optString("voice", "");
		if (voice.length() == 0) {
			voiceText.setVisibility(View.GONE);
		} else {
			voiceText.setVisibility(View.VISIBLE);
			// Set anew on every bind with this row's voice, so a recycled row never plays the note
			// of the row it showed before.
			voiceText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (voicePlayer != null) {
						voicePlayer.play(voice);
					}
				}
			});
		}
		// the server sends created in seconds
		long created = row.optLong("created", 0) * 1000;
		((TextView) convertView.findViewById(R.id.time_text)).setText(created > 0 ? dateFormat.format(created) : "");
		// The reply count is the length of the comments array, zero when it is absent; for
		// example, three comment objects fill reply_count with "3".
		JSONArray comments = row.optJSONArray("comments");
		((TextView) convertView.findViewById(R.id.reply_count_text)).setText(
				context.getString(R.string.reply_count, String.valueOf(comments == null ? 0 : comments.length())));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RepairInfo repair = null;
				RepairLogic repairLogic = ServiceLocator.get(RepairLogic.class);
				if (repairLogic != null && repairLogic.repairList != null
						&& repairLogic.repairList.getRepairInfos() != null) {
					// Prefers the RepairInfo that RepairLogic already holds for this post id;
					// otherwise a new RepairInfo carrying only the id is passed to the detail
					// screen.
					repair = repairLogic.repairList.getRepairInfos().get(row.optString("id"));
				}
				if (repair == null) {
					repair = new RepairInfo();
					repair.setId(row.optString("id"));
				}
				Intent intent = new Intent(context, MaintenanceDetailActivity.class);
				intent.putExtra("repairInfo", repair);
				intent.putExtra("position", position);
				intent.putExtra("index", index);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
