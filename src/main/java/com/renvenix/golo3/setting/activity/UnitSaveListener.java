package com.renvenix.golo3.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.CurrencyLogic;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;

import org.json.JSONObject;

/**
 * The server saved the picked currency unit: it is kept as the money unit the screens read
 * (CurrencyLogic) and the screen closes with RESULT_OK and the unit; on failure the reason is shown.
 */
class UnitSaveListener implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	static final String KEY_MONETARY_UNIT = "monetary_unit";

	private final MonetaryUnitStandardsActivity activity;

	UnitSaveListener(MonetaryUnitStandardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		if (resultCode == 0) {
			String unit = activity.units[activity.selectedIndex];
			ServiceLocator.getService(CurrencyLogic.class).setMonetaryUnit(unit);
			Intent result = new Intent();
			result.putExtra(KEY_MONETARY_UNIT, unit);
			activity.setResult(Activity.RESULT_OK, result);
			AppManager.getInstance().finishActivity(activity);
		} else {
			Toast.makeText(activity, content != null && content.length() > 0 ? content : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
