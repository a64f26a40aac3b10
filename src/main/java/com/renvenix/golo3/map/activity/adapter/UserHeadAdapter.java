package com.renvenix.golo3.map.activity.adapter;

import android.content.Context;

/**
 * The heads of the friends sharing their track, over the track map: the same strip as
 * {@link SharedUserHeadAdapter}, paused while the map is hidden and released with it.
 */
public class UserHeadAdapter extends SharedUserHeadAdapter {

	public UserHeadAdapter(Context context, boolean landscape, int screenWidth, int screenHeight) {
		super(context, landscape, screenWidth, screenHeight);
	}

	public void pause() {
		stop();
	}

	public void resume() {
		start();
	}
}
