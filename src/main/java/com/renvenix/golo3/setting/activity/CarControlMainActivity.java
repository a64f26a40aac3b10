/*
 * Menu for the vehicle control password with two rows: one opens ChangeControlPwdActivity to
 * change it, the other opens VehicleControlResetPswActivity to write it. Each row is a BaseView
 * tagged with a view id and added to the layout's item container, and the click switch dispatches
 * on those same ids.
 */
package com.renvenix.golo3.setting.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.car.VehicleControlResetPswActivity;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆控制主界面
 * 
 */
public class CarControlMainActivity extends BaseActivity {

	private List<BaseView> baseViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The item_layout container looked up below comes from this layout, so this call must come
		// first.
		initView(R.drawable.six_back, "车辆控制密码", R.layout.control_pwd_layout);

		baseViews = new ArrayList<BaseView>();


		// 修改控制密码
		baseViews.add(new BaseView(this).title(R.string.change_password).id(R.id.update_psw));
		// 写入控制密码
		BaseView control_pwd = new BaseView(this).title(R.string.writepassword).id(R.id.control_pwd);
		// Rows appear in list order: change first, then write.
		baseViews.add(control_pwd);

		LinearLayout ll_pwd = (LinearLayout) findViewById(R.id.item_layout);
		BaseViewUtils.addItems(this, baseViews, ll_pwd, new BaseViewUtils.onItemClick() {
			
			@Override
			public void click(BaseView baseView) {
				// Dispatches on the id each row was given when it was built.
				switch (baseView.getId()) {
				case R.id.control_pwd:// 写入密码
					showActivity(VehicleControlResetPswActivity.class);
					break;

				case R.id.update_psw:
					showActivity(ChangeControlPwdActivity.class);
					break;

				default:
					break;
				}
			}
		});

	}

}
