package com.renvenix.golo3.setting.activity;

import com.renvenix.golo3.control.BaseActivity;

/**
 * 隐藏通讯录好友界面
 */
public class StealthFriendListActivity extends BaseActivity {
    
}
