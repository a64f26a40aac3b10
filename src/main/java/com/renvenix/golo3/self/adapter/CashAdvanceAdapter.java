/*
 * Pager adapter that creates one CashAdvanceFragment per title. Each page's arguments hold its
 * index, the shared cashAdvance string and a card type. As a FragmentPagerAdapter it keeps created
 * fragments in the FragmentManager, so getItem runs only when a page is first needed.
 */
package com.renvenix.golo3.self.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.self.fragment.cash.CashAdvanceFragment;

/**
 * 提现页面适配器：每个标题一页 CashAdvanceFragment，页中带可提现金额（cashAdvance）和银行卡类型
 */
public class CashAdvanceAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private String cashAdvance;
    private int bankCardType;

    public CashAdvanceAdapter(FragmentManager fragmentManager, String[] titles, String cashAdvance, int bankCardType) {
        super(fragmentManager);
        // May be null; getCount then reports zero pages.
        this.titles = titles;
        this.cashAdvance = cashAdvance;
        this.bankCardType = bankCardType;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        CashAdvanceFragment fragment = new CashAdvanceFragment();
        // For example, bankCardType 2 gives every page type 2, while 0 gives page 0 type 1 and
        // page 1 type 2.
        Bundle args = new Bundle();
        args.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
        args.putString("cashAdvance", cashAdvance);
        // a page without a fixed card type is the tab's own: 1 personal (master), 2 company
        args.putInt("bankCardType", bankCardType == 1 || bankCardType == 2 ? bankCardType : position + 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }
}
