/*
 * Profile detail screen that picks one of four page kinds from the intent: own profile, friend,
 * car group or technician. onCreate reads the target id and a numeric type, forces type 0 when the
 * target is the signed-in user, and stops early with a toast if the type is not an integer.
 * initView then builds a PersonalFragmentAdapter from the tab titles, the UserInfo and a type
 * string that matches the switch case, and hands it to the base class's sliding container. The
 * friend, group and technician builders make a stub UserInfo holding only the target id when none
 * is set.
 */
package com.renvenix.golo3.self.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.CustomOnPageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.self.adapter.PersonalFragmentAdapter;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.Singlton;

/**
* 个人信息页面
*/
public class InformationAty extends SlidingAroundableActivity implements CustomOnPageChangeListener {

    /**
     * Null until a builder in initView runs; the own-profile path loads it from UserInfoManager,
     * and the other paths build a stub.
     */
    private UserInfo userInfo;
    /**
     * Stays empty when the intent has no type, and an empty string fails the parse in onCreate.
     */
    private String typeid = "";
    /**
     * Set from the role bits in getUserInfo; it is false when userInfo cannot be read.
     */
    private boolean isAddGoods = false;
    private String target_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取intent传递过来的值
        Intent intent = getIntent();
        target_id = "";
        // A missing extra keeps the default, an empty target id or an empty type.
        if (intent.getStringExtra("INFOMATION_SKIP_TARGET_KEY") != null) {
            target_id = intent.getStringExtra("INFOMATION_SKIP_TARGET_KEY");
        }
        if (intent.getStringExtra("INFOMATION_SKIP_TYPE_KEY") != null) {
            typeid = intent.getStringExtra("INFOMATION_SKIP_TYPE_KEY");
        }
        // Viewing your own id always opens the personal page, whatever type was passed.
        if (target_id.equals(UserInfoManager.getInstance().getUserId())) {
            typeid = "0";
        }
        // Checks the type first; e.g. "abc" or "" shows the failure toast and returns before any
        // page is built.
        try {
            Integer.parseInt(typeid);
        } catch (Exception e1) {
            Toast.makeText(context, getString(R.string.get_data_failure), 0).show();
            return;
        }
        // Parsed again here because the check above discards its result; values outside 0 to 3
        // build nothing.
        initView(Integer.parseInt(typeid), target_id);
        setOnPageChangeListener(this);
        // Keeps two pages on each side of the current one alive in the pager.
        getPagerView().setOffscreenPageLimit(2);
    }

    /**
    * 根据传递过来的类型分别进入个人、好友、车群或技师详情页面
    */
    private void initView(int typeid, String target_id) {
        // Each case passes the matching type string to the adapter; e.g. 2 becomes "2", which
        // gives the car group fragment.
        switch (typeid) {
            case 0:
                getUserInfo();
                break;
            case 1:
                getFriendInfo(target_id);
                break;
            case 2:
                getGroupInfo(target_id);
                break;
            case 3:
                getTechnicianInfo(target_id);
                break;
            default:
                break;
        }
    }

    /**
    * 车群详情页面
    */
    private void getGroupInfo(String target_id) {
        String[] tabs = { getString(R.string.personal_infomation_base) };
        // Keeps an existing userInfo; otherwise it builds a stub carrying only the target id,
        // which the adapter forwards as target_id.
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUser_id(target_id);
        }
        initSlidableFragment(
            "车群资料",
            new PersonalFragmentAdapter(getSupportFragmentManager(), tabs, userInfo, "2"),
            new int[0]);
        // There is a single tab, so the tab strip is hidden.
        super.getTabView().setVisibility(View.GONE);
    }

    /**
    * 技师详情页面
    */
    private void getTechnicianInfo(String target_id) {
        String[] tabs = { getString(R.string.personal_infomation_base) };
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUser_id(target_id);
        }
        initSlidableFragment(
            "技师资料",
            new PersonalFragmentAdapter(getSupportFragmentManager(), tabs, userInfo,
                "3"), new int[0]);
        super.getTabView().setVisibility(View.GONE);
    }

    /**
    * 好友详情页面
    */
    private void getFriendInfo(String target_id) {
        String[] tabs = { getString(R.string.personal_infomation_base) };
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUser_id(target_id);
        }
        initSlidableFragment(
            "资料",
            new PersonalFragmentAdapter(getSupportFragmentManager(), tabs, userInfo,
                "1"), new int[0]);
        super.getTabView().setVisibility(View.GONE);
    }

    /**
    * 用户详情
    */
    private void getUserInfo() {
        String title = getString(R.string.personal_infomation);
        // 个人信息
        String infomation = getString(R.string.personal_infomation_base);
        // 系统名片
        String sys_card = getString(R.string.sys_card);
        // 商业名片
        String bussiness = getString(R.string.business);

        String[] tabs = {};
        // The own profile has two tabs, so the adapter's position 1 gives the card page.
        tabs = new String[] { infomation, sys_card };
        // Takes the signed-in user's info, whose user_id replaces target_id.
        userInfo = Singlton.getInstance(UserInfoManager.class).getUserInfo();
        // If userInfo is null the read throws; the catch clears isAddGoods and leaves target_id
        // unchanged, and the stub below is then built from it.
        try {
            target_id = userInfo.user_id;
            // Any non-zero result of the role mask sets isAddGoods.
            if ((userInfo.roles & 0x32) != 0) {
                isAddGoods = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isAddGoods = false;
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUser_id(target_id);
        }
        if (isAddGoods == false) {
            initSlidableFragment(
                title,
                new PersonalFragmentAdapter(getSupportFragmentManager(), tabs, userInfo,
                    "0"), new int[0]);
        } else {
            initSlidableFragment(
                title,
                new PersonalFragmentAdapter(getSupportFragmentManager(), tabs, userInfo,
                    "0"), new int[0]);
        }
    }

    @Override
    protected void rightClick(int tab) {
        super.rightClick(tab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty page listener callbacks: registered in onCreate, but they react to nothing.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
