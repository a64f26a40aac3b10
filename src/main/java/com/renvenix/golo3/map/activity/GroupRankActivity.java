/*
 * Shows a group's daily and monthly rankings as two pages of a sliding tab view, each page a
 * RecordGroupRankFragment, with a title drop-down for choosing what is ranked. onCreate reads the
 * group id and flag, builds both fragments and labels the tabs with the current day and month. It
 * also hooks page, tab and title callbacks. Tapping the active tab opens a date picker, and
 * tapping the other tab switches pages. The title menu offers every ranking title except the
 * current one. Public fields such as groupId, flag, rankType and recordInterface hold state shared
 * with the helper listeners, which receive this activity.
 */
package com.renvenix.golo3.map.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.http.HttpHelper;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.map.activity.adapter.RecordFragmentAdapter;
import com.renvenix.golo3.map.fragment.RecordGroupRankFragment;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * Rank list
 */
public class GroupRankActivity extends SlidingAroundableActivity implements
        PageChangeListener, PagerSlidingTabStrip.OnTabClickListener {

    public String groupId = "";
    public String flag = null;

    public RecordIntefaces recordInterface;

    public PagerSlidingTabStrip tabView;

    PopupWindow popupWindow;

    ArrayList<RecordGroupRankFragment> fragments;

    String currentTitle;

    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordInterface = new RecordIntefaces(this);

        fragments = new ArrayList<RecordGroupRankFragment>();
        // Index 0 is the daily ranking and index 1 the monthly one. Page positions index this list
        // directly.
        fragments.add(RecordGroupRankFragment.newInstance(0));
        fragments.add(RecordGroupRankFragment.newInstance(1));
        groupId = getIntent().getStringExtra("group_id");
        flag = getIntent().getStringExtra("flag");
        // The titles start from rank2, with its first entry as the current title. showRankMenu
        // later swaps in the array for whichever page is showing.
        titles = resources.getStringArray(R.array.rank2);
        currentTitle = titles[0];
        initSlidableFragment(R.string.group_record_rank,
                new RecordFragmentAdapter(getSupportFragmentManager(), context,
                        new String[2], fragments));
        tabView = getTabView();
        // Tab 0 shows the full date and tab 1 only year and month. The date pickers in onTabClick
        // start from these texts.
        getTabView().setTabText(
                0,
                0,
                DateUtils.format("yyyy-MM-dd",
                        DateUtils.toDate(System.currentTimeMillis())));
        getTabView().setTabText(1, 0, DateUtils.format("yyyy-MM",
                DateUtils.currentDate()));
        getTabView().setTabClick(this);
        getTabView().setScrllo(false);
        carTitleName.setText(currentTitle);

        carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                resources.getDrawable(R.drawable.pull_down), null);
        setOnPageChangeListener(this);

        layout_car.setVisibility(View.VISIBLE);
        // A limit of 3 keeps both pages alive, so swiping between them does not rebuild the
        // fragments.
        getPagerView().setOffscreenPageLimit(3);
    }

    @Override
    public void onPageSelected(int position) {
        // 0 是日排行，1是月排行
        Fragment fragment = fragments.get(position);
        if (fragment instanceof RecordGroupRankFragment) {
            ((RecordGroupRankFragment) fragment).loadIfIdle(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When a swipe settles on the month page while the title is the car-activity one, the
        // state is reset. rankType goes back to 2, pending HTTP requests for this context are
        // cancelled, both fragments reload, and the title becomes the first entry of titles.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            if (getPagerView().getCurrentItem() == 1
                    && currentTitle != null
                    && currentTitle.equals(getString(R.string.group_car_activity))) {
                rankType = 2;
                HttpHelper.cancelRequests(context);
                for (RecordGroupRankFragment fr : fragments) {
                    fr.reload(null);
                }
                currentTitle = titles[0];
                carTitleName.setText(currentTitle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        if (v.getId() == com.renvenix.golo3.map.R.id.title_car) {
            showRankMenu();
        }
    }

    private void showRankMenu() {
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundResource(R.drawable.rectangle_stroke);
        LinearLayout parentView = new LinearLayout(this);
        parentView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(parentView);
        int padding = (int) resources.getDimension(com.renvenix.golo3.map.R.dimen.dp_10);
        // The day page offers the rank array and the month page the rank2 array.
        if (getPagerView().getCurrentItem() == 0) {
            titles = resources.getStringArray(R.array.rank);
        } else {
            titles = resources.getStringArray(R.array.rank2);
        }
        // 设置Items
        for (int i = 0, len = titles.length; i < len; i++) {
            // The current title is left out, so the menu only lists alternatives. Each row is
            // tagged with its index in titles for its click listener.
            if (!currentTitle.equals(titles[i])) {
                TextView row = new TextView(this);
                row.setTag(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                row.setPadding(padding, padding, padding, padding);
                row.setBackgroundResource(com.renvenix.golo3.map.R.drawable.title_color_select);
                row.setText(titles[i]);
                row.setSingleLine();
                row.setGravity(Gravity.CENTER);
                parentView.addView(row, params);
                // 添加分割线
                View lineView = new View(this);
                lineView.setBackgroundResource(R.color.light_gray);
                // A 1-pixel-high divider follows each row.
                parentView.addView(lineView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1));

                row.setOnClickListener(new RankTitleClickListener(this, row));
            }
        }

        int[] screen = ScreenUtils.getScreenSize();

        // The popup is one third of the screen width and as tall as its rows.
        popupWindow = new PopupWindow(scrollView, screen[0] / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // PopupWindow only dismisses on outside touches when it has a background drawable, so an
        // empty one is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置窗口的显示位置
        popupWindow.showAsDropDown(layout_car);
    }


    /**
     * The ranking type starts at 2, and onPageScrollStateChanged resets it to 2.
     */
    public int rankType = 2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recordInterface.destroy();
    }

    @Override
    public void onTabClick(int position) {
        switch (position) {
            case 0:
                // Tapping the tab already shown opens a date picker seeded with that tab's text.
                // Tapping the other tab only switches to its page.
                if (getPagerView().getCurrentItem() == 0) {
                    new DatePickerDialog(context, new DayRankDateListener(this),
                            getTabView().getTabText(0, 0)).show();
                } else {
                    getPagerView().setCurrentItem(0);
                }
                break;
            case 1:
                if (getPagerView().getCurrentItem() == 1) {
                    // The month picker gets an extra "day" argument that the day picker does not.
                    new DatePickerDialog(context, new MonthRankDateListener(this),
                            getTabView().getTabText(1, 0), "day").show();
                } else {
                    getPagerView().setCurrentItem(1);
                }
                break;
        }
    }
}
