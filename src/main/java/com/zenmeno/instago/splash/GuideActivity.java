/*
 * Runs a first-launch guide: three full-screen images are paged through a ViewPager with a circle
 * indicator, and a "start" button leads on to the main screen. initView inflates the layout, binds
 * views and builds the pages, and a page-change listener toggles the button. Any pause of the
 * screen stores the first-open flag, so the guide counts as seen once the user leaves it by any
 * route.
 */
package com.zenmeno.instago.splash;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.zenmeno.instago.activity.MainActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ci_splash)
    CircleIndicator ciSplash;
    @BindView(R.id.btn_experience_now)
    Button btnExperienceNow;
    private ImageAdapter imageAdapter;

    /**
     * Holds five image resources, but initAdapter reads only indexes 0 to 2, so the guide has
     * three pages.
     */
    private static int[] imags = {R.mipmap.page_splash1, R.mipmap.page_splash2, R.mipmap.page_splash3, R.mipmap.page_splash, R.mipmap.page_splash};
    /**
     * Filled by initAdapter and handed to the adapter, so its order is the page order.
     */
    private List<ImageView> imageViewList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_guide_layout);
        ButterKnife.bind(this);
        initAdapter();
        // The activity is the click listener here, so taps reach onClick below, which dispatches
        // on the view id.
        btnExperienceNow.setOnClickListener(this);

    }

    private void initAdapter() {
        ImageView imageView1 = new ImageView(this);
        imageView1.setImageResource(imags[0]);
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewList.add(imageView1);

        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(imags[1]);
        imageViewList.add(imageView2);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(imags[2]);
        imageViewList.add(imageView3);
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);

        // The adapter gets the list itself, so the ImageViews must be added before this call.
        viewPager.setAdapter(new ImageAdapter(imageViewList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the button is only shown on the last guide page
                if (position==2) {
                    btnExperienceNow.setVisibility(View.VISIBLE);
                }else {
                    btnExperienceNow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        viewPager.setCurrentItem(0);
        // The indicator is attached after the adapter is set, so it can read the page count from
        // the pager.
        ciSplash.setViewPager(viewPager);
    }
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_experience_now:
                startActivity(MainActivity.class);
                // The guide is closed after MainActivity starts, so Back from the main screen does
                // not return to it.
                ActivityManagerUtils.getInstance().killActivity(GuideActivity.class);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writing the flag in onPause rather than in onClick marks the guide as seen even if the
        // user leaves without pressing the button.
        SharedPreferencesUtils.put(GuideActivity.this, "KEY_IS_FIRST_OPEN", true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
