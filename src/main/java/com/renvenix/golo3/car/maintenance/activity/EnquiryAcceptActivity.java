/*
 * Lists the quotations passed in the starting intent and lets the user adopt one as the answer to
 * a post. The title bar's right button sends the adopted comment id through RepairLogic. The reply
 * returns on message id 7, and the screen then closes with an "adopted" flag. The back button
 * returns RESULT_OK without that flag, so the caller can tell the two apart.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.car.maintenance.adapter.QuotationAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.maintenance.model.Quotation;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EnquiryAcceptActivity extends BaseActivity implements MessageListener {

    /**
     * Quotations from the "quota" extra; the adapter shows them and tracks which one is adopted.
     */
    private ArrayList<Quotation> quotations;
    HashMap<String, UserInfo> users;
    private FinalBitmap bitmapUtils;
    private QuotationAdapter adapter;
    private RepairLogic repairLogic;
    /**
     * Id of the post being answered, from the "post_id" extra, sent back with the adoption
     * request.
     */
    private String postId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initView(R.string.report_accept_advice, R.layout.maintenance_kjlistview,
                new int[]{R.drawable.titlebar_sure_icon});
        quotations = (ArrayList<Quotation>) getIntent().getSerializableExtra(
                "quota");
        users = (HashMap<String, UserInfo>) getIntent().getSerializableExtra(
                "user");

        postId = getIntent().getStringExtra("post_id");
        repairLogic = new RepairLogic(this);
        // Id 7 must match the case in onMessageReceive, or the reply to the adoption request is
        // never handled.
        repairLogic.addListener(this, 7);

        bitmapUtils = new FinalBitmap(this);
        KJListView listView = (KJListView) findViewById(R.id.maintenance_kjlistview);
        listView.setSelector(R.color.transparent);
        // Both pull actions are off because the list shows only the quotations it was given, with
        // no paging.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new QuotationAdapter(this, quotations, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new BitmapScrollListener(bitmapUtils, false, true));
    }

    @Override
    protected void leftClick() {
        super.leftClick();
        // Returns an empty result intent, so a caller checking the "adopted" extra sees it missing
        // after a plain back press.
        setResult(Activity.RESULT_OK,new Intent());
        finish();
        super.leftClick();
    }

    @Override
    protected void rightClick(int btn) {
        switch (btn) {
            case 0:
                String commentId = adapter.getAdoptedCommentId();
                // No adopted quotation means only a toast; nothing is sent.
                if (!StringUtils.isEmpty(commentId)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("post_id", postId);
                    // The request sends the post id, the adopted comment id, and fixed status "1"
                    // and type "1".
                    params.put("status", "1");
                    params.put("comment_id", commentId);
                    params.put("type", "1");
                    // The loading view stays until the reply for id 7 hides it.
                    setLoadViewVisibleOrGone(true);
                    repairLogic.queryRepairs(params);
                } else {
                    Toast.makeText(this, R.string.maintenance_please_adopt_comment, Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    @Override
    public void onMessageReceive(Object sender, int id, Object... params) {
        switch (id) {
            case 7:
                setLoadViewVisibleOrGone(false);
                // The first parameter is a status string; only "suc" counts as success. Any other
                // string shows the failure toast and leaves the screen open.
                String flag = (String) params[0];
                if (flag.equals("suc")) {
                    Toast.makeText(context, resources.getString(R.string.report_accept_advice_succ), 0).show();

                    Intent data = new Intent();
                    // The "adopted" extra set to true tells the caller that a quotation was
                    // accepted.
                    data.putExtra("adopted", true);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    Toast.makeText(context, resources.getString(R.string.report_accept_advice_failed), 0).show();
                }
                break;
        }
    }

}
