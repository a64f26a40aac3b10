/*
 * Looks up a vehicle by VIN and shows two pages on a sliding tab strip: vehicle details and
 * maintenance items. onCreate reads the "vin" and optional "gls" extras, registers with a VINLogic
 * for events 3, 4, 6 and 7, and hands it to Singlton. When online, it starts the detail query.
 * Event 3 stores the chosen VINInfo and fires it again as event 5. Selecting the maintenance page
 * then runs the maintenance query, first asking for a mileage in a VINDialog when no "gls" was
 * passed. mVinInfo and loadSuccess gate that query.
 */
package com.renvenix.golo3.vin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.vin.VINLogic;
import com.renvenix.golo3.control.CustomOnPageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import java.util.List;

/**
 * 车辆信息查询
 */
public class VINActivity extends SlidingAroundableActivity implements
		CustomOnPageChangeListener, PropertyListener {

	private String mVinKey;
	private VINLogic vinLogic;
	/**
	 * Mileage from the intent. A mileage typed into VINDialog is passed to the query but never
	 * stored here, so the dialog comes back on every retry.
	 */
	private String mGLS ;
	/**
	 * Set by event 3 and cleared by event 6. While it is null, the maintenance page starts no
	 * query.
	 */
	private VINInfo mVinInfo = null;
	/**
	 * Only event 4 sets this. A failed or cancelled maintenance query leaves it false, so
	 * selecting the page again retries.
	 */
	private boolean loadSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		if (getIntent() != null && getIntent().hasExtra("vin")) {
			mVinKey = getIntent().getStringExtra("vin");
		}
		if(getIntent() != null && getIntent().hasExtra("gls")){
			mGLS = getIntent().getStringExtra("gls");
		}
		vinLogic = new VINLogic(this);
		// The listener is registered before the detail query below starts, and onDestroy removes
		// it.
		vinLogic.addListener(this, new int[]{3, 6, 4, 7});
		Singlton.setInstance(vinLogic);
		setOnPageChangeListener(this);

		if (Utils.isNetworkAccessiable(this)) {
			GoloProgressDialog.showProgressDialog(this, R.string.string_loading, null);
			vinLogic.queryVINDetail(mVinKey);
		} else {
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG)
					.show();
		}
	}

	void initView(){
		// Array order fixes the tab order: index 0 is the detail page, and index 1 is the
		// maintenance page checked in onPageSelected.
		final String[] TITLES = {
				getString(R.string.vin_decode),
				getString(R.string.vin_maintenance)
		};
		PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), TITLES);
		initSlidableFragment(R.string.car_vin, adapter);
	}

	private class PagerAdapter extends FragmentStatePagerAdapter implements
			PagerSlidingTabStrip.MessageTagProvider {

		private String[] TITLES;

		@Override
		public CharSequence getPageTitle(int position) {
			if (TITLES == null) {
				return "";
			}
			return TITLES[position];
		}

		public PagerAdapter(FragmentManager fm, String[] data) {
			super(fm);
			this.TITLES = data;
		}

		@Override
		public Fragment getItem(int position) {
			// Passes the page index and its title in the bundle. Position 0 builds the detail
			// fragment, and any other position builds the maintenance fragment. If one of the
			// caught exceptions is thrown, the trace is printed and null is returned.
			try {
				Bundle bundle = new Bundle();
				bundle.putInt("BUNDLE_INDEX_KEY", position);
				bundle.putString("BUNDLE_CAR_GROUP_DATE", getPageTitle(position)
						.toString());
				if (position == 0) {
					// 车辆信息
					return ViewPagerFragment.newInstance(bundle,
							VinDetailFragment.class);
				}
				// 保养信息
				return ViewPagerFragment.newInstance(bundle,
						VinMaintenanceFragment.class);
			} catch (Fragment.InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public int getCount() {
			return TITLES == null ? 0 : TITLES.length;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != vinLogic) {
			vinLogic.removeListener(this);
		}
	}

	@Override
	public void onPageSelected(final int position) {
		// Only the maintenance page triggers work, and only once a vehicle is known and before a
		// successful load.
		if(position == 1 && mVinInfo != null && !loadSuccess){
			if (!Utils.isNetworkAccessiable(this)) {
				Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG)
						.show();
				return;
			}
			// With no mileage from the intent, ask for one. The dialog is filled after show()
			// because its views are created when it is first shown.
			if(StringUtils.isEmpty(mGLS)){
				final VINDialog dialog = new VINDialog(this);
				dialog.show();
				dialog.setDialogButtonCancelVisible(true);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setXSMC(mVinInfo.getXSMC());
				dialog.setCJ(mVinInfo.getCJ());
				dialog.setCX(mVinInfo.getCX());
				dialog.setNK(mVinInfo.getNK());
				dialog.setListener(new VINDialog.VINDialogClickListener() {
					
					@Override
					public void onBtnClick(int which) {
						switch (which) {
						case R.id.btn_cancel:
							// Cancel only closes the dialog. loadSuccess stays false, so the
							// dialog opens again the next time page 1 is selected.
							dialog.dismiss();
							break;
						case R.id.btn_ok:
							String gls = dialog.getGLS();
							// An empty entry shows a hint and keeps the dialog open instead of
							// querying.
							if(StringUtils.isEmpty(gls)){
								Toast.makeText(VINActivity.this, R.string.tech_vin_input_tip, Toast.LENGTH_SHORT).show();
								return;
							}
							GoloProgressDialog.showProgressDialog(VINActivity.this, R.string.string_loading, null);
							vinLogic.queryMaintenance(mVinKey,gls);
							dialog.dismiss();
							break;
						default:
							break;
						}
					}
				});
			}else{
				GoloProgressDialog.showProgressDialog(this, R.string.string_loading, null);
				vinLogic.queryMaintenance(mVinKey,mGLS);
			}
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
		
	}

	@Override
	protected void rightClick(int whichbtn) {
		
	}

	@Override
	public void onMessageReceive(Object sender, final int what,
			final Object... params) {
		if (sender instanceof VINLogic) {
			switch (what) {
			case 4:
				loadSuccess = true;
				GoloProgressDialog.dismissProgressDialog();
				break;
			// Several matches go through the chooser, a single one is taken at once. Either way it is
			// stored, which enables the maintenance page, and fired as event 5.
			case 3://显示类型对话框
				GoloProgressDialog.dismissProgressDialog();
				final List<VINInfo> list = (List<VINInfo>) params[0];
				if (list.size() > 1) {
					// Each choice is labelled with its CJ and XSMC values joined by a space, in
					// list order, so the checked index maps straight back into list.
					String[] data = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						data[i] = list.get(i).getCJ() + " "
								+ list.get(i).getXSMC();
					}

					// While the activity is finishing, no chooser is shown and mVinInfo keeps its
					// previous value.
					if (!isFinishing()) {
						RadioDialog dialog = new RadioDialog(this);
						dialog.show();
						dialog.setArray(data);
						dialog.setListener(new RadioDialog.RadioDialogItemCheckListener() {
							@Override
							public void onItemCheck(int which) {
								VINInfo info = list.get(which);
								mVinInfo = info;
								vinLogic.fireEvent(
										5,
										new Object[] { info });

							}
						});
					}

				} else {
					VINInfo info = list.get(0);
					mVinInfo = info;
					vinLogic.fireEvent(5,
							new Object[] { info });
				}
				break;
			case 6://失败
				GoloProgressDialog.dismissProgressDialog();
				// Clearing the vehicle stops onPageSelected from starting a maintenance query.
				mVinInfo = null;
				if(null != params[0]){
					Toast.makeText(VINActivity.this, params[0].toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 7:// 查询保养项目失败
				// Unlike event 6, this keeps mVinInfo and leaves loadSuccess false, so reselecting
				// the maintenance page retries.
				GoloProgressDialog.dismissProgressDialog();
				if (null != params[0]) {
					Toast.makeText(VINActivity.this, params[0].toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
}
