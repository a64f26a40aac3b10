package com.renvenix.golo3.setting.activity;

import com.renvenix.golo3.control.BaseActivity;

/**
 * 显示通讯录列表界面
 */
public class ShowFriendListActivity extends BaseActivity {

}
