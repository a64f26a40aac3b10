// Stand-in for the AMap SDK: district search. The stand-in holds no district data, so it finds
// no district (an empty result). The answer arrives on the main thread.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DistrictSearch {

	public interface OnDistrictSearchListener {
		void onDistrictSearched(DistrictResult result);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnDistrictSearchListener listener;
	private DistrictSearchQuery query;

	public DistrictSearch(Context context) {
	}

	public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
		this.listener = listener;
	}

	public void setQuery(DistrictSearchQuery query) {
		this.query = query;
	}

	public void searchDistrictAnsy() {
		final DistrictResult result = new DistrictResult();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDistrictSearched(result);
				}
			}
		});
	}
}
