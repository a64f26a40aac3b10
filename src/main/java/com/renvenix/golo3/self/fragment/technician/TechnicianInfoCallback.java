/*
 * Delivers the technician details to whichever of two pages built the callback. A result counts
 * only when action is 4, status is 0 and result is non-null. The page then stores and shows it;
 * otherwise a load-failed toast appears.
 */
package com.renvenix.golo3.self.fragment.technician;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The technician's details: kept by the page and shown; a failure is told (the page asks again
 * the next time it becomes visible).
 */
class TechnicianInfoCallback implements HttpResponseEntityCallBack<TechnicianInfo> {

	/**
	 * Only one of these fields is set, by the constructor used; the other stays null, which picks
	 * the branch in onResponse.
	 */
	private TechnicianBaseFragment baseFragment;
	private TechnicianCardFragment cardFragment;

	TechnicianInfoCallback(TechnicianBaseFragment fragment) {
		this.baseFragment = fragment;
	}

	TechnicianInfoCallback(TechnicianCardFragment fragment) {
		this.cardFragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, TechnicianInfo result) {
		boolean ok = action == 4 && status == 0 && result != null;
		// A detached page gets neither the data nor the toast.
		if (baseFragment != null && baseFragment.isAdded()) {
			if (ok) {
				baseFragment.technicianInfo = result;
				baseFragment.showTechnicianInfo(result);
			} else {
				Toast.makeText(baseFragment.getActivity(), R.string.load_data_failed, Toast.LENGTH_SHORT).show();
			}
		} else if (cardFragment != null && cardFragment.isAdded()) {
			if (ok) {
				cardFragment.technicianInfo = result;
				cardFragment.showInfo(result);
			} else {
				Toast.makeText(cardFragment.getActivity(), R.string.load_data_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
