/*
 * Lists consultations answered by a user, on top of RecyclerViewFragment. It listens to
 * MyAnswerConsulationLogic for list, detail, comment and attention events, and requests data the
 * first time the page becomes visible without rows. Results come back through onMessageReceive,
 * which copies the logic's data into datas and then binds the adapter, shows a no-data view, or
 * shows an error view with retry. Refresh and load-more both go through loadData and differ only
 * in the isRefresh flag. onDestroy unregisters, cancels and clears the logic.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.udesk.R;

import com.renvenix.golo3.six.logic.consultation.MyAnswerConsulationLogic;
import com.renvenix.golo3.six.logic.consultation.VehicleConsultation;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * @description : 答案
 */
public class AnswerFragment extends RecyclerViewFragment<VehicleConsultation> {

    MyAnswerConsulationLogic consulationLogic;
    AnswerAdapter answerAdapter;
    String user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        consulationLogic = MyAnswerConsulationLogic.getInstance();
        consulationLogic.addListener(this, MyAnswerConsulationLogic.GET_DATA, MyAnswerConsulationLogic.DETAIL, MyAnswerConsulationLogic.COMMENT, MyAnswerConsulationLogic.ATTENTATION);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without arguments or a user_id, the list falls back to the current user in loadData
            // and refreshAdapter.
            user_id = bundle.getString("user_id");
        }
        // Must come before any loading-view call, since those helpers use the list view it
        // creates.
        return loadView(0);
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        // isAdded guards against visibility changes before attachment. Rows already held are
        // rebound without a new request.
        if (isUserVisibleHint && isAdded()) {
            if (null != datas && !datas.isEmpty()) {
                refreshAdapter();
            } else {
                loadData(true);
            }
        }
    }

    private void loadData(boolean isRefresh) {
        showLoadView(R.string.loading);
        Map map = new HashMap<String, String>();
        map.put("type", "3");
        // type is always "3". An empty user_id or the current user's own id sends flag=1; any
        // other id, such as "42", sends target_id=42 instead.
        if (StringUtils.isEmpty(user_id) || user_id.equals(UserInfoManager.getInstance().getUserId())) {
            map.put("flag", "1");
        } else {
            map.put("target_id", user_id);
        }
        // isRefresh is true for the first page and for pull-to-refresh, and false for load-more.
        consulationLogic.getConsultations(isRefresh, map);
    }

    void refreshAdapter() {
        if (null == answerAdapter) {
            // An empty id is replaced with the current user's id, so the adapter shows that user's
            // replies.
            if (StringUtils.isEmpty(user_id)) {
                user_id = UserInfoManager.getInstance().getUserId();
            }
            answerAdapter = new AnswerAdapter(baseActivity, datas, user_id);
            answerAdapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
                @Override
                public void itemClick(View itemView, int position) {
                    // position indexes datas, which must match the list the adapter holds; the
                    // detail screen gets the post id and type 4.
                    answerAdapter.checkPosition(position);
                    Intent intent = new Intent(baseActivity, VehicleConsultationDetail.class);
                    intent.putExtra("post_id", datas.get(position).id);
                    intent.putExtra("type", 4);
                    baseActivity.showActivity(intent);
                }
            });
            setAdapter(answerAdapter);
        } else {
            // Later results reuse the same adapter and only swap its data.
            answerAdapter.setNewData(datas);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadData(false);
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... args) {
        super.onMessageReceive(sender, what, args);
        if (sender instanceof MyAnswerConsulationLogic) {
            switch (what) {
                case MyAnswerConsulationLogic.GET_DATA:
                    // args[0] must convert to an int status; 0 means success, and any other value
                    // is turned into a message.
                    int tatlsCode = Integer.parseInt(args[0].toString());
                    if (tatlsCode == 0) {
                        datas = consulationLogic.getData();
                        // Success with data hides the loading view and binds the list; an empty
                        // list shows the no-data view.
                        if (null != datas && !datas.isEmpty()) {
                            dismissLoadView();
                            refreshAdapter();
                        } else {
                            // The load state is reset before the no-data view is shown when the
                            // request succeeds but returns no rows.
                            resetLoadState();
                            loadFail(new NodataView.Builder(baseActivity).errorMsg(com.renvenix.golo3.R.string.not_data).build());
                        }
                    } else {
                        // On failure, the error view offers a retry that repeats the request as a
                        // refresh.
                        loadFail(new NodataView.Builder(baseActivity).errorMsg(Utils.getMsg(tatlsCode)).errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadData(true);
                            }
                        }).build());
                    }
                    break;
                case MyAnswerConsulationLogic.COMMENT:
                case MyAnswerConsulationLogic.ATTENTATION:
                case MyAnswerConsulationLogic.DETAIL:
                    // These events rebind whatever the logic now holds, without the empty-list
                    // check.
                    datas = consulationLogic.getData();
                    refreshAdapter();
                    break;
                case MyAnswerConsulationLogic.DELETE:
                    datas = consulationLogic.getData();
                    // After a delete, an emptied list switches to the no-data view instead of an
                    // empty adapter.
                    if (null != datas && !datas.isEmpty()) {
                        refreshAdapter();
                    } else {
                        resetLoadState();
                        loadFail(new NodataView.Builder(baseActivity).errorMsg(com.renvenix.golo3.R.string.not_data).build());
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != consulationLogic) {
            // The listener is removed first so cancelling produces no messages to this fragment;
            // clear then drops the logic's data.
            consulationLogic.removeListener(this);
            consulationLogic.cannelRequest();
            consulationLogic.clear();
        }
    }
}
