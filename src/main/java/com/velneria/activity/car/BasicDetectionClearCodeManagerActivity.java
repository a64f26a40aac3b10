/*
 * Menu screen with three entries, basic detection, one-key code clearing and reports, each opening
 * its own activity. onCreate inflates the list layout and puts the view from WithCarWindow in the
 * header. It then builds one BaseView per entry, tagged with an id, and lets BaseViewUtils add
 * them to the layout and route clicks back through a switch on that id.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ControlPwdLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.report.MyReportActivity;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.WithCarWindow;

import java.util.ArrayList;
import java.util.List;

public class BasicDetectionClearCodeManagerActivity extends BaseActivity {
    private List<BaseView> baseViews;

    private WithCarWindow withCarWindow;
    /**
     * The click switch compares view.getId() against these constants, so each one must be
     * distinct.
     */
    private static final int DETECTION_ID = 1;
    private static final int CLEARCODE_ID = 2;
    private static final int REPORT_ID = 3;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Inflated without a parent, then passed to initView, which places it in the page.
        ControlPwdLayoutBinding controlPwdLayoutBinding = DataBindingUtil.inflate(inflater,R.layout.control_pwd_layout,null,false);

        withCarWindow = new WithCarWindow(this, null);
        initView(R.drawable.six_back, withCarWindow.getCarView(), controlPwdLayoutBinding.getRoot());

        baseViews = new ArrayList<>();
        baseViews.add(new BaseView(this).id(DETECTION_ID).title(R.string.self_detection));
        baseViews.add(new BaseView(this).id(CLEARCODE_ID).title(R.string.car_inspection_process_title2));
        baseViews.add(new BaseView(this).id(REPORT_ID).title(R.string.emergency_report));

        BaseViewUtils.addItems(this, baseViews, controlPwdLayoutBinding.itemLayout, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int position, View view) {
                // An id that matches none of the three cases is ignored.
                switch (view.getId()) {
                    case DETECTION_ID:
                        //基础检测
                        showActivity(BasicDetectionActivity.class);
                        break;
                    case CLEARCODE_ID:
                        showActivity(OneKeyClearCodeActivity.class);
                        break;
                    case REPORT_ID:
                        showActivity(MyReportActivity.class);
                        break;
                }
            }
        });
    }
}
