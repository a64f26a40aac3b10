package com.renvenix.golo3.map.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback tick (message 255, posted by the scheduler): the car moves one point further, the
 * stretch just passed is drawn, and the seek bar and listener follow. At the last point playback
 * stops with COMPLETE.
 */
class TrackPlaybackHandler extends Handler {

	/** Width of a replayed stretch of track. */
	private static final int LINE_WIDTH = 10;

	private final TrackPlaybackLogic logic;

	TrackPlaybackHandler(TrackPlaybackLogic logic) {
		super(Looper.getMainLooper());
		this.logic = logic;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 255 || logic.points == null || logic.points.isEmpty()) {
			return;
		}
		int last = logic.points.size() - 1;
		if (logic.progressIndex >= last) {
			logic.playStatus = TrackPlaybackLogic.PlayStatic.COMPLETE;
			if (logic.playListener != null) {
				logic.playListener.onPlayStatusChanged(TrackPlaybackLogic.PlayStatic.COMPLETE, logic.progressIndex);
			}
			logic.release();
			return;
		}
		List<LcLatlng> stretch = new ArrayList<LcLatlng>();
		stretch.add(logic.points.get(logic.progressIndex));
		stretch.add(logic.points.get(logic.progressIndex + 1));
		logic.drawRoute(logic.isTypeOne, stretch, LINE_WIDTH);
		logic.progressIndex++;
		logic.seekBar.setProgress(logic.progressIndex);
		logic.playStatus = TrackPlaybackLogic.PlayStatic.PLAY;
		if (logic.playListener != null) {
			logic.playListener.onPlayStatusChanged(TrackPlaybackLogic.PlayStatic.PLAY, logic.progressIndex);
		}
	}
}
