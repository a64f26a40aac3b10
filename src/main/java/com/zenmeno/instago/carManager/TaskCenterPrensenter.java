/*
 * Loads the signed-in user's task list for one tab code and hands the result to the view.
 * Constructing it requests tab "1" at once. Each call sends the current user id and the code, and
 * the callback passes that same code back so the view can match results to tabs. A null response
 * is dropped; errors go to the base handler first and then to the view's initError.
 */
package com.zenmeno.instago.carManager;

import android.content.Context;

import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetTaskListRequest;
import com.zenmeno.instago.net.result.TaskListResponse;

import okhttp3.Call;
import okhttp3.Response;

public class TaskCenterPrensenter extends BasePresenter<TaskCenterContract.View> implements TaskCenterContract.Presenter {
    private NetManager mNetManager;
    private Context mContext;

    public TaskCenterPrensenter(TaskCenterContract.View mvpView, NetManager mNetManager, Context context) {
        super(mvpView);
        this.mNetManager = mNetManager;
        this.mContext = context;
        // super has already stored mvpView, so this first load's callback can reach the view.
        initTaskList("1");
    }

    @Override
    public void initTaskList(String what) {
        // The user id is read on every call, so each request uses whoever is signed in at that
        // moment.
        String userId = UserInfoManager.getInstance().getUserId();
        GetTaskListRequest getTaskListRequest = new GetTaskListRequest(userId, what);
        mNetManager.getPostData(ServerApi.Api.GETDAOTASKS, getTaskListRequest, new JsonCallback<TaskListResponse>(TaskListResponse.class) {
            @Override
            public void loginOutDate() {

            }

            @Override
            public void onSuccess(TaskListResponse taskListResponse, Call call, Response response) {
                // On a null response the view is not called, and the previous list stays on
                // screen.
                if (null!=taskListResponse){
                    mvpView.getTaskListSuccess(what, taskListResponse);
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.initError(erroCode,erroMessage);
            }
        });
    }
}
