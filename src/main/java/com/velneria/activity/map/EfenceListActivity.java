/*
 * Lists the geofences of one device, identified by the sn extra, and routes to the other fence
 * screens. The list loads through EfenceLogic on create and again on every resume. The footer row
 * opens AddEfenceListActivity in add mode. A row tap shows the fence on the map, the row's modify
 * button opens the form in modify mode, and a long press asks before deleting. Replies for the
 * list (message 1) and deletion (message 3) come back in onMessageReceive.
 */
package com.velneria.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.map.EfenceLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏列表
 */

public class EfenceListActivity extends BaseActivity {


    private RecyclerView recyclerView;
    public EfenceAdapyter adapter;
    private EfenceLogic logic;
    private String sn;
    private FrameLayout itemlayout;
    private int is_on = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, "电子围栏", com.renvenix.golo3.R.layout.six_efence_list, new int[0]);

        recyclerView = (RecyclerView) findViewById(com.renvenix.golo3.R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Footer row shown after all fences; its click handler is set further down.
        View view = getLayoutInflater().inflate(com.renvenix.golo3.R.layout.six_efence_add_item, null);

        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, com.renvenix.golo3.R.drawable.six_height_10_driver);
        recyclerView.addItemDecoration(divider);
        logic = new EfenceLogic(this);
        adapter = new EfenceAdapyter(new ArrayList<EFence>());
        adapter.addFooterView(view);
        recyclerView.setAdapter(adapter);
        // Message ids 1 (list) and 3 (delete) are the ones onMessageReceive tells apart.
        logic.addListener(this, 1, 3);

        Bundle bundle = getIntent().getExtras();
        sn = bundle.getString("sn");
        // The callback given with this first loading dialog closes the whole screen, while the
        // later dialogs only cancel the request.
        if (!StringUtils.isEmpty(sn)) {
            showProgressDialog(R.string.loading, new Runnable() {
                @Override
                public void run() {
                    finishActivity();
                }
            });
            logic.getEfenceList(sn);
        }
        // Started without asking for a result, so a new fence appears through the reload in
        // onResume.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EfenceListActivity.this, AddEfenceListActivity.class);
                intent.putExtra(AddEfenceListActivity.FLAG, AddEfenceListActivity.ADD_EFENCE);
                intent.putExtra("sn", sn);
                startActivity(intent);
            }
        });
        adapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
            @Override
            public void itemClick(View view, int position) {
                adapter.checkPosition(position);
                EFence data = adapter.getItem(position);
                // Opens the map in view-only mode for the tapped fence.
                Intent intent = new Intent(EfenceListActivity.this, EfenceMapActivity.class);
                intent.putExtra(EfenceMapActivity.FLAG, EfenceMapActivity.LOOK_EFENCE);
                intent.putExtra("data", data);
                startActivityForResult(intent, 100);
            }
        });
        adapter.itemLongClick(new MyRecyclerViewAdapter.LongClickListener() {
            @Override
            public boolean itemLongClick(View view, int position) {
                adapter.checkPosition(position);
                EFence data = adapter.getItem(position);
                delete(data);
                // Returning true consumes the long press.
                return true;
            }

        });
    }

    /**
     * Asks for confirmation first. Cancel does nothing, and autoDismiss closes the dialog on
     * either button. Confirm deletes by the fence's bounds id under this device's sn.
     */
    public void delete(final EFence eFence) {
        new MaterialDialog.Builder(this).content("是否删除当前围栏")
                .negativeText(com.renvenix.golo3.R.string.Cancel).positiveText(R.string.confirm)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        showProgressDialog(R.string.loading, new Runnable() {
                            @Override
                            public void run() {
                                logic.cannelRequest();
                            }
                        });
                        logic.deleteEFence(sn, eFence.getBounds_id());
                    }
                }).autoDismiss(true).show();
    }

    @Override
    public void onMessageReceive(Object sender, int onWhat, Object... valuesOfMessage) {
        super.onMessageReceive(sender, onWhat, valuesOfMessage);
        if (sender instanceof EfenceLogic) {
            if (onWhat == 1) {
                // The list is the second value of the message. A null list sets an empty list, so
                // old rows are cleared rather than kept.
                List<EFence> list = (List<EFence>) valuesOfMessage[1];
                if (list != null) {
                    adapter.setNewData(list);
                } else {
                    adapter.setNewData(new ArrayList<EFence>());
                }
                dismissProgressDialog();
            } else {//delete
                dismissProgressDialog();
                int statusvaule = Integer.valueOf((String) valuesOfMessage[0]);
                if (statusvaule == 0) {
                    logic.getEfenceList(sn);
                    showToast("删除成功");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the code AddEfenceListActivity sets after a successful add, so the list is
        // fetched again.
        if (requestCode == 100 && resultCode == 1000) {
            showProgressDialog(R.string.loading, new Runnable() {
                @Override
                public void run() {
                    logic.cannelRequest();
                }
            });
            logic.getEfenceList(sn);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logic.removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, including after onActivityResult. Unlike
        // onCreate, it neither checks sn nor shows a dialog.
        logic.getEfenceList(sn);
    }

    /**
     * Binds each fence's name and wires the row's modify button to open the form in modify mode
     * with that fence, under request code 100.
     */
    public class EfenceAdapyter extends MyRecyclerViewAdapter<EFence, BaseViewHolder> {

        public EfenceAdapyter(List<EFence> data) {
            super(com.renvenix.golo3.R.layout.six_efence_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final EFence item) {
            helper.setText(com.renvenix.golo3.R.id.name, item.getName());
            helper.setOnClickListener(com.renvenix.golo3.R.id.modify, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EfenceListActivity.this, AddEfenceListActivity.class);
                    intent.putExtra(AddEfenceListActivity.FLAG, AddEfenceListActivity.MODIFY_EFENCE);
                    intent.putExtra("data", item);
                    startActivityForResult(intent, 100);
                }
            });
        }

    }

}
