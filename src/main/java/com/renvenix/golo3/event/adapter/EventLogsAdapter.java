/*
 * Builds each share row in code rather than from a layout, and reuses rows through a ViewHolder
 * kept in the row's tag. The context, resources, colours, list and setData come from
 * CarGroupShareBaseAdapter. A voice tap does nothing until setVoicePlayer has been called. This
 * adapter creates and owns its picture loader, so release must be called when the screen ends.
 */
package com.renvenix.golo3.event.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.CarGroupShareBaseAdapter;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The shares posted to an event: who posted (head picture, name), when, the text and, for a
 * voice share, a voice button that plays it through the VoicePlayer. In edit mode a share row
 * also shows its place.
 */
public class EventLogsAdapter extends CarGroupShareBaseAdapter {

	private VoicePlayer voicePlayer;
	/**
	 * Starts as true, so places show until setEditMode(false) is called.
	 */
	private boolean editMode = true;
	private final FinalBitmap bitmapLoader;
	/**
	 * One formatter is shared by every row; it uses the device's locale and time zone.
	 */
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

	public EventLogsAdapter(Context context, List<CarGroupShareEntity> shares) {
		super(context, shares);
		bitmapLoader = new FinalBitmap(context);
	}

	public void setVoicePlayer(VoicePlayer voicePlayer) {
		this.voicePlayer = voicePlayer;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public void updateData(List<CarGroupShareEntity> shares) {
		setData(shares);
	}

	/** Stops the image loading and frees its memory. */
	public void release() {
		bitmapLoader.onDestroy();
	}

	/**
	 * Turns dp into pixels by screen density; the cast drops any fraction. For example, at density
	 * 1.5, dp(10) gives 15.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row and its holder are built only when there is no recycled view; oneTextView,
		// twoTextView and timeTextView belong to the inherited BaseViewHolder.
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(dp(10), dp(8), dp(10), dp(8));
			holder = new ViewHolder();
			holder.head = new ImageView(context);
			row.addView(holder.head, new LinearLayout.LayoutParams(dp(40), dp(40)));
			LinearLayout body = new LinearLayout(context);
			body.setOrientation(LinearLayout.VERTICAL);
			body.setPadding(dp(10), 0, 0, 0);
			holder.oneTextView = new TextView(context);
			holder.oneTextView.setTextColor(green_text_color);
			holder.twoTextView = new TextView(context);
			holder.twoTextView.setTextColor(blackColor);
			holder.voice = new ImageView(context);
			holder.voice.setImageResource(R.drawable.share_voice_default);
			holder.place = new TextView(context);
			holder.timeTextView = new TextView(context);
			holder.timeTextView.setGravity(Gravity.END);
			body.addView(holder.oneTextView);
			body.addView(holder.twoTextView);
			body.addView(holder.voice, new LinearLayout.LayoutParams(dp(80), dp(30)));
			body.addView(holder.place);
			body.addView(holder.timeTextView);
			// Width 0 with weight 1 lets the text column fill all the width left of the 40dp head.
			row.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarGroupShareEntity share = carGroupShareEntities.get(position);
		holder.oneTextView.setText(share.getNickName());
		String text = share.getLittleHelpJsonValue("text");
		if (text == null) {
			// a member's post carries its words as plain text, the assistant's as JSON
			text = share.getContent();
		}
		holder.twoTextView.setText(StringUtils.isEmpty(text) ? "" : text);
		// Empty text hides the view, so no blank line is left between the name and the voice
		// button.
		holder.twoTextView.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		Long time = share.getCreate_time();
		// Values below 100000000000 are taken as seconds. For example, 1500000000 becomes
		// 1500000000000 ms. Larger values are taken as milliseconds, and null or non-positive
		// values show nothing.
		holder.timeTextView.setText(time != null && time > 0 ? timeFormat.format(new Date(time < 100000000000L ? time * 1000 : time)) : "");
		String place = share.getLocation();
		holder.place.setText(place);
		holder.place.setVisibility(editMode && !StringUtils.isEmpty(place) ? View.VISIBLE : View.GONE);
		// The default head is set first, so a recycled row does not keep the previous poster's
		// face while loading or when there is no face URL.
		holder.head.setImageResource(R.drawable.square_default_head);
		if (!StringUtils.isEmpty(share.getFaceUrl())) {
			bitmapLoader.display(holder.head, share.getFaceUrl());
		}
		final String voiceUrl = share.getLittleHelpJsonValue("voice");
		if (StringUtils.isEmpty(voiceUrl)) {
			holder.voice.setVisibility(View.GONE);
			// The listener is cleared so a recycled row cannot play the voice of the share it
			// showed before.
			holder.voice.setOnClickListener(null);
		} else {
			holder.voice.setVisibility(View.VISIBLE);
			holder.voice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (voicePlayer != null) {
						// The animation is handed over only when the tapped view's background is
						// an AnimationDrawable; the URL is played either way.
						if (v.getBackground() instanceof AnimationDrawable) {
							voicePlayer.setAnimation((AnimationDrawable) v.getBackground());
						}
						voicePlayer.play(voiceUrl);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Adds the head, voice button and place to the inherited holder views.
	 */
	class ViewHolder extends BaseViewHolder {
		ImageView head;
		ImageView voice;
		TextView place;
	}
}
