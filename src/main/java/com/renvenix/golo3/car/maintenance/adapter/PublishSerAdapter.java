/*
 * Holds a RepairListInfo for one tab and flattens its repair map's values into a list for the list
 * view. Rows are bound through a ViewHolder tag. Each row looks up its asker in the list's users
 * map by uid and fills in the name, car, text, an optional voice label, the time and a reply
 * count. It also sets listeners that play the voice and that open MaintenanceDetailActivity for a
 * result. The owner sets the shared VoicePlayer and calls recycle when done, which stops playback
 * and destroys the image loader.
 */
package com.renvenix.golo3.car.maintenance.adapter;

import android.app.Activity;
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
import com.renvenix.golo3.car.maintenance.activity.MaintenanceDetailActivity;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairListInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The repair/maintenance help requests of one tab of the consult screen (tab index as given): who
 * asked (face and name from the list's user map), the car, the text, an optional voice note played
 * through the shared VoicePlayer, the time and the number of replies. A tap opens the request's detail.
 */
public class PublishSerAdapter extends BaseAdapter {

	private final Context context;
	private final int index;
	private final LayoutInflater inflater;
	private final FinalBitmap imageLoader;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private final List<RepairInfo> repairs = new ArrayList<RepairInfo>();
	/**
	 * Kept beside the flattened list because rows still read its users map while binding.
	 */
	private RepairListInfo repairList;
	private VoicePlayer voicePlayer;

	public PublishSerAdapter(Context context, int index) {
		this.context = context;
		this.index = index;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new FinalBitmap(context);
	}

	public void setVoicePlayer(VoicePlayer voicePlayer) {
		this.voicePlayer = voicePlayer;
	}

	/** Shows the given list (null empties the tab). */
	public void setRepairList(RepairListInfo list) {
		repairList = list;
		repairs.clear();
		if (list != null && list.getRepairInfos() != null) {
			// Rows follow the map's own iteration order, so their order depends on which Map the
			// list info holds.
			repairs.addAll(list.getRepairInfos().values());
		}
		notifyDataSetChanged();
	}

	public FinalBitmap getImageLoader() {
		return imageLoader;
	}

	public void clearCache() {
		imageLoader.clearMemoryCache();
	}

	public void recycle() {
		if (voicePlayer != null) {
			voicePlayer.stop();
		}
		imageLoader.onDestroy();
	}

	@Override
	public int getCount() {
		return repairs.size();
	}

	@Override
	public Object getItem(int position) {
		return repairs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is attached only on inflate, so reused views always carry one.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.busi_publish_ser_mine_item, parent, false);
			holder = new ViewHolder();
			holder.headImage = (ImageView) convertView.findViewById(R.id.user_head_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.user_name_text);
			holder.carText = (TextView) convertView.findViewById(R.id.car_info_text);
			holder.contentText = (TextView) convertView.findViewById(R.id.message_text);
			holder.voiceText = (TextView) convertView.findViewById(R.id.voice_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.replyText = (TextView) convertView.findViewById(R.id.reply_count_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RepairInfo repair = repairs.get(position);
		UserInfo user = null;
		// A repair without a uid, or a list without a users map, leaves user null, which gives the
		// default head and an empty name.
		if (repairList != null && repairList.getUsersMap() != null && repair.getUid() != null) {
			user = repairList.getUsersMap().get(repair.getUid());
		}
		String face = user != null && user.getUserFace() != null ? user.getUserFace().getFace_url() : null;
		if (TextUtils.isEmpty(face)) {
			holder.headImage.setImageResource(R.drawable.square_default_head);
		} else {
			imageLoader.displayWithDefaultRes(holder.headImage, face, R.drawable.square_default_head, R.drawable.square_default_head);
		}
		holder.nameText.setText(user != null && user.getNick_name() != null ? user.getNick_name() : "");
		holder.carText.setText(repair.getCar_info() != null ? repair.getCar_info() : "");
		holder.contentText.setText(repair.getContent() != null ? repair.getContent() : "");
		final String voice = repair.getVoiceUrl();
		// A null or empty voice URL hides the label.
		if (TextUtils.isEmpty(voice)) {
			holder.voiceText.setVisibility(View.GONE);
		} else {
			holder.voiceText.setVisibility(View.VISIBLE);
			// The label is voiceLong followed by a double quote, so 12 shows as 12"; a missing
			// length leaves the label empty while the note can still be played.
			holder.voiceText.setText(repair.getVoiceLong() != null ? repair.getVoiceLong() + "\"" : "");
			// Set on every bind because a recycled view may still hold the listener for another
			// row's voice.
			holder.voiceText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (voicePlayer != null) {
						voicePlayer.play(voice);
					}
				}
			});
		}
		// RepairLogic stores created in milliseconds
		holder.timeText.setText(repair.getCreated() > 0 ? dateFormat.format(repair.getCreated()) : "");
		// Replies count both quotations and comments; for example, 2 quotations and 3 comments
		// show 5, and a missing list counts as zero.
		int replies = repair.getQuotations() != null ? repair.getQuotations().size() : 0;
		if (repair.getComments() != null) {
			replies += repair.getComments().size();
		}
		holder.replyText.setText(context.getString(R.string.reply_count, String.valueOf(replies)));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context must be an Activity, because the detail is started for a result with
				// request code 400, which returns to that activity.
				Intent intent = new Intent(context, MaintenanceDetailActivity.class);
				intent.putExtra("repairInfo", repair);
				intent.putExtra("position", position);
				intent.putExtra("index", index);
				((Activity) context).startActivityForResult(intent, 400);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView headImage;
		TextView nameText, carText, contentText, voiceText, timeText, replyText;
	}
}
