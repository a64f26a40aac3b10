/*
 * Lists rescue requests with their responding users and drives the grab-order flow for each
 * responder. initData reads the "ids" and optional "read_msg" extras and registers for
 * EmergencyLogic events 23, 24, 32, 16 and 33 and AcceptLogic event 1. It then requests the list
 * and shows a loading dialog. Replies arrive in onMessageReceive: event 23 fills the expandable
 * list, and the other handled events change a user's status in the adapter. Row buttons call
 * onAction, which stores the user in selectedUser and then enrolls, submits an order, opens order
 * or review screens, starts a chat or dials, depending on the action and the request's status.
 * Order submission returns through OrderLogic event 12, which chooses the pay or order-submit
 * screen. onDestroy unregisters from every logic object it joined.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.appraise.activity.AppraiseAcitvity;
import com.renvenix.golo3.business.accept.AcceptLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.EmergencyUserInfo;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.map.R;
import com.renvenix.golo3.map.activity.adapter.EmergencyListAdapter;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.o2o.activity.EmerOrderDetActivity;
import com.renvenix.golo3.o2o.activity.OrderPayActivity;
import com.renvenix.golo3.o2o.activity.OrderSumbitActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 汽车救援抢单
 */
public class GrabListActivity extends BaseActivity implements
        EmergencyListAdapter.EmergencyActionListener, MessageListener {

    private ExpandableListView groupList;

    private EmergencyListAdapter adapter;

    EmergencyLogic emergencyLogic;

    AcceptLogic acceptLogic;

    private String ids;

    private EmergencyUserInfo selectedUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bitmapLoader must exist before initViews passes it to the adapter constructor. Reversing
        // these two calls would hand the adapter null.
        bitmapLoader = new FinalBitmap(context);
        initViews();

        initData();
    }

    private FinalBitmap bitmapLoader;

    private void initData() {
        // ids and readMsg are kept in fields because refreshing and retrying after no data send
        // the same request again.
        ids = getIntent().getStringExtra("ids");
        if (getIntent().hasExtra("read_msg")) {
            readMsg = getIntent().getStringExtra("read_msg");
        }

        emergencyLogic = ServiceLocator.get(EmergencyLogic.class);
        // Registration comes before the request, so the list reply (event 23) reaches
        // onMessageReceive.
        emergencyLogic.addListener(this, new int[]{23, 24, 32, 16, 33});
        emergencyLogic.requestGrabList(ids, readMsg);

        acceptLogic = ServiceLocator.get(AcceptLogic.class);
        acceptLogic.addListener(this, 1);

        // onMessageReceive dismisses this dialog on any EmergencyLogic message, including ids it
        // does not handle.
        LoadingDialog.show(context, R.string.string_loading);
    }

    private void initViews() {
        initView(getString(com.renvenix.golo3.R.string.grab_title), com.renvenix.golo3.R.layout.event_consult_layout,
                new int[]{R.drawable.titlebar_refresh_icon});

        groupList = (ExpandableListView) findViewById(com.renvenix.golo3.R.id.group_list);

        adapter = new EmergencyListAdapter(bitmapLoader, this);
        groupList.setAdapter(adapter);
        adapter.setOnActionListener(this);
    }

    private void showEmergencyList(List<EmergencyMy> emergencyList) {
        // The list is expanded only after setData, because the number of groups comes from the new
        // data.
        adapter.setData(emergencyList);
        expandAllGroups();
    }

    /**
     * 展开所有组
     */
    private void expandAllGroups() {
        // Expands every group. The group click listener is set again each time a list is shown,
        // replacing the previous one.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            groupList.expandGroup(i);
        }
        groupList.setOnGroupClickListener(new GrabGroupClickListener(this));
    }

    @Override
    protected void rightClick(int btnIndex) {
        super.rightClick(btnIndex);
        // The title-bar refresh repeats the first request with the same ids and readMsg.
        emergencyLogic.requestGrabList(ids, readMsg);
        LoadingDialog.show(context, R.string.string_loading);
    }

    @Override
    public void onAction(int action, EmergencyMy emergency,
                                  EmergencyUserInfo user) {
        // The user is stored because events 32 and 16 and the AcceptLogic reply carry no user.
        // They apply to whichever user was acted on last.
        selectedUser = user;
        switch (action) {
            case 1:// 抢单
                // The request's status chooses the step. 0 enrolls the user, and the reply is
                // event 24. 1 submits the order, 2 opens the order details and 3 opens the
                // reviews. Any other status does nothing.
                switch (emergency.getStatus()) {
                    case 0:
                        emergencyLogic.enroll(user);
                        break;
                    case 1:
                        submitOrder(user);
                        break;
                    case 2:// 查看订单
                        openOrderDetail(user);
                        break;
                    case 3:// 查看评价
                        openReviews(user);
                        break;
                }
                break;
            case 2:// 聊天
                // Any open chat screen is finished first, so a new chat does not stack on top of
                // the old one.
                if (MessageActivity.activity != null) {
                    AppManager.getInstance().finishActivity(MessageActivity.activity);
                }
                // When the responder is the logged-in user, the user's own information page opens
                // instead of a chat with themselves.
                if (user.getUser_id().equals(
                        ServiceLocator.get(UserLogic.class).getUserId())) {
                    Intent i = new Intent(context, InformationAty.class);
                    i.putExtra("INFOMATION_SKIP_TYPE_KEY", "0");
                    startActivity(i);
                } else {
                    Intent intent = new Intent(context, MessageActivity.class);
                    ChatRoom chatRoom = new ChatRoom(user.getUser_id(),
                            user.getNick_name(), MessageParameters.Type.single);
                    // An empty role is sent as "0".
                    intent.putExtra("Roles",
                            StringUtils.isEmpty(user.getRole()) ? "0" : user.getRole());
                    intent.putExtra("ChatRoom", chatRoom);
                    startActivity(intent);
                }
                break;
            case 3:// 拨打电话
                // With no mobile number there is nothing to dial, so a short toast is shown
                // instead.
                if (!TextUtils.isEmpty(user.getMobile())) {
                    NetworkUtils.dial(context, user.getMobile());
                } else {
                    Toast.makeText(context, com.renvenix.golo3.R.string.emergency_mobile,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Action 0 opens the appraisal screen with action_type 3 for this user's id.
            case 0:// 评价
                Intent intent = new Intent(context, AppraiseAcitvity.class);
                intent.putExtra("action_type", 3);
                intent.putExtra("holder_id", user.getUser_id());
                startActivity(intent);
                break;
        }
    }

    /**
     * 查看订单详情
     */
    private void openOrderDetail(EmergencyUserInfo user) {
        Intent intent = new Intent(this, EmerOrderDetActivity.class);
        intent.putExtra("intentType", 11);
        intent.putExtra("orderId", user.getOrder_id());
        startActivity(intent);
    }

    /**
     * 打开评价
     */
    private void openReviews(EmergencyUserInfo user) {
        Intent in = new Intent(this, EmergencyReviewsActivity.class);
        in.putExtra("target_id", user.getEmergency_id());
        in.putExtra("conf", user.getTag());
        in.putExtra("title",
                getResources().getString(com.renvenix.golo3.R.string.emergency_review_title));
        in.putExtra("holder_id", user.getUser_id());
        in.putExtra("roles", user.getRole());
        in.putExtra("type","3");
        in.putExtra("order_id",user.getOrder_id());
        startActivity(in);
    }

    /**
     * 提交订单
     */
    final void submitOrder(EmergencyUserInfo user) {
        // OrderLogic is looked up from ServiceLocator. If none is registered, one is created and
        // registered so later lookups share the same instance.
        orderLogic = ServiceLocator.get(OrderLogic.class);
        if (orderLogic == null) {
            orderLogic = new OrderLogic(context);
            ServiceLocator.register(orderLogic);
        }
        orderLogic.addListener(this, 12);
        orderLogic.submitOrder(user.getOrder_id(), null, null);
        // This dialog is dismissed when any OrderLogic message arrives in onMessageReceive.
        LoadingDialog.show(context, "正在提交订单...");
    }

    private String readMsg;

    OrderLogic orderLogic = null;

    @Override
    public void onMessageReceive(Object logic, int id, Object... params) {
        if (logic instanceof EmergencyLogic) {
            LoadingDialog.dismiss(context);
            switch (id) {
                case 23:
                    // For event 23, params[0] is a status string and params[1] the list. Anything
                    // other than "suc" shows the no-data view, and tapping it retries through
                    // onClick.
                    if ("suc".equals((String) params[0])) {
                        showEmergencyList((List<EmergencyMy>) params[1]);
                    } else {
                        showNodataView(this, com.renvenix.golo3.R.string.maintenance_no_data,
                                com.renvenix.golo3.R.string.cargroup_infomation_click_refresh);
                    }
                    break;
                case 24:
                    if ("suc".equals((String) params[0])) {
                        // After a successful enroll, the returned user is set to status 1 in the
                        // adapter and the accept dialog is offered.
                        EmergencyUserInfo user = (EmergencyUserInfo) params[1];
                        adapter.updateStatus(user, 1);
                        showAcceptDialog(user);

                    }
                    break;
                case 32:
                    // The model status and the adapter status are changed together so the row
                    // matches the data. Event 32 sets 2, and event 16 sets 4.
                    selectedUser.setStatus("2");
                    adapter.updateStatus(selectedUser, 2);
                    break;

                case 16:
                    selectedUser.setStatus("4");
                    adapter.updateStatus(selectedUser, 4);
                    break;
            }
        } else if (logic instanceof OrderLogic) {
            LoadingDialog.dismiss(context);
            switch (id) {
                case 12:
                    // params are read as the OrderBean, the OrderDetailBean, the Goods and a
                    // Boolean that says whether to pay in full.
                    if (params != null && params.length > 0) {
                        OrderBean ob = (OrderBean) params[0];
                        OrderDetailBean odb = (OrderDetailBean) params[1];
                        Goods goods = (Goods) params[2];
                        boolean payfull = (Boolean) params[3];
                        // Paying in full goes straight to payment. Otherwise the hongbao limit
                        // decides. For example, a limit of "5" opens the order-submit screen with
                        // the goods, while "0" or an empty limit opens payment.
                        if (payfull) {
                            Intent i = new Intent(context,
                                    OrderPayActivity.class);
                            i.putExtra("order_bean", ob);
                            startActivity(i);
                        } else {
                            if (!StringUtils.isEmpty(odb.getHongbaoLimit()) &&
                                    !"0".equals(odb.getHongbaoLimit())) {
                                // 提交订单
                                Intent i = new Intent(context,
                                        OrderSumbitActivity.class);
                                i.putExtra("order_bean", ob);
                                i.putExtra("goods", goods);
                                startActivity(i);
                            } else {
                                // 直接跳到在线支付
                                Intent i = new Intent(context,
                                        OrderPayActivity.class);
                                i.putExtra("order_bean", ob);
                                startActivity(i);
                            }
                        }
                    }
                    break;
            }
        } else if (logic instanceof AcceptLogic) {
            switch (id) {
                case 1:
                    // AcceptLogic event 1 with at least two params marks the selected user as
                    // status 3.
                    if (params != null && params.length > 1) {
                        String role = (String) params[1];
                        selectedUser.setStatus("3");
                        adapter.updateStatus(selectedUser, 3);
                    }
                    break;
            }
        }
    }

    private void showAcceptDialog(EmergencyUserInfo user) {
        // A dialog with no title, the accept description and two button labels. The center button
        // is then made visible, and the listener receives the dialog and the user it applies to.
        ConfirmDialog2 dialog = new ConfirmDialog2(context, null,
                getString(com.renvenix.golo3.R.string.accept_des),
                getString(com.renvenix.golo3.R.string.contact_other),
                getString(com.renvenix.golo3.R.string.go_pay));
        dialog.getCenterButton().setVisibility(View.VISIBLE);
        dialog.setOnButtonClickListener(new GrabAcceptDialogListener(this, dialog, user));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            // A retry hides the no-data view, shows loading and repeats the list request.
            case R.id.no_data_click:
                goneNoDataView();
                LoadingDialog.show(context, R.string.string_loading);
                emergencyLogic.requestGrabList(ids, readMsg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        emergencyLogic.removeListener(this);
        // orderLogic is set only after submitOrder has run, hence the null check.
        if (orderLogic != null) {
            orderLogic.removeListener(this);
        }
        acceptLogic.removeListener(this);
    }
}
