package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.map.fragment.TrackFragment;

import message.manager.LaneTrackManager;
import message.model.LaneTrackInfo;

/**
 * The live track a friend shares in a chat (roomId, chattype 0 single / 1 group, target_id the
 * friend sharing in a group): the track the room holds for him is shown on the track map. While
 * the screen is open its room is known (shareRoomId), so the chat does not notify it again;
 * isRecording is set while a voice message is being recorded on it.
 */
public class ShareTrackActivity extends BaseActivity {

	/** The room whose shared track is on screen; null when the screen is closed. */
	public static String shareRoomId;
	/** A voice message is being recorded on the screen. */
	public static boolean isRecording;

	private TrackFragment trackFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.locus_monitor, R.layout.map_track_layout);
		showTrack(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showTrack(intent);
	}

	private void showTrack(Intent intent) {
		Bundle args = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
		String roomId = args.getString("roomId");
		shareRoomId = roomId;
		String friendId = args.getString("target_id", roomId);
		LaneTrackInfo info = roomId == null ? null : LaneTrackManager.getInstance().getLaneTrackInfo(roomId, friendId);
		if (info != null) {
			args.putString("track_id", info.getTrackId());
			args.putString("sn", info.getSn());
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (trackFragment != null) {
			transaction.remove(trackFragment);
		}
		trackFragment = new TrackFragment();
		trackFragment.setArguments(args);
		transaction.replace(R.id.map_track_root, trackFragment);
		transaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shareRoomId = null;
		isRecording = false;
	}
}
