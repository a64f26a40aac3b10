/*
 * Pager adapter that turns the tab titles into pages and picks each page's fragment from a type
 * string. Each fragment gets the same arguments: its position and, when a UserInfo is set, that
 * object plus its user_id as target_id. Type "0" gives the personal page at position 0 and the
 * card page at any other position; "1", "2" and "3" give the friend, car group and technician
 * pages at every position.
 */
package com.renvenix.golo3.self.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.cargroup.fragment.CarGroupInfoFragment;
import com.renvenix.golo3.self.fragment.friend.FriendBaseFragment;
import com.renvenix.golo3.self.fragment.personal.PersonalBaseFragment;
import com.renvenix.golo3.self.fragment.personal.PersonalCardFragment;
import com.renvenix.golo3.self.fragment.technician.TechnicianBaseFragment;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * 用户个人信息和车群详情适配器
 */
public class PersonalFragmentAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {

    private String[] tabs;
    /**
     * Expected to be "0" to "3"; any other value makes getItem return null.
     */
    private String type;
    private UserInfo userInfo;

    public PersonalFragmentAdapter(FragmentManager fragmentManager, String[] titles, UserInfo userInfo, String type) {
        super(fragmentManager);
        tabs = titles;
        this.userInfo = userInfo;
        this.type = type;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Each fragment receives its position; e.g. the own-profile card tab gets 1.
        args.putInt("BUNDLE_INDEX_KEY", position);
        // Without a UserInfo the fragment gets only the index.
        if (userInfo != null) {
            args.putSerializable("userInfo", userInfo);
            args.putString("target_id", userInfo.user_id);
        }
        // 0 个人（资料、名片），1 好友，2 车群，3 技师
        Fragment fragment = null;
        if ("0".equals(type)) {
            fragment = position == 0 ? new PersonalBaseFragment() : new PersonalCardFragment();
        } else if ("1".equals(type)) {
            fragment = new FriendBaseFragment();
        } else if ("2".equals(type)) {
            fragment = new CarGroupInfoFragment();
        } else if ("3".equals(type)) {
            fragment = new TechnicianBaseFragment();
        }
        // Arguments are attached only when a fragment was created; an unknown type returns null.
        if (fragment != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the titles, and null titles give zero pages.
        return tabs == null ? 0 : tabs.length;
    }
}
