/*
 * Shows the signed-in user's tasks in two tabs, ongoing ("1") and finished ("0"), and decides
 * whether the user may publish a new task. Tab clicks, resume and pull-to-refresh all ask
 * TaskCenterPrensenter for a list. The presenter answers through getTaskListSuccess or initError,
 * and tags each list result with the tab code it was asked for. currentWhat holds the selected
 * tab, and isOngonglistNodata remembers whether the last ongoing list was empty, which decides how
 * an empty finished tab looks. Publishing checks the cached car records, then the server's vehicle
 * list, and either opens NewTaskActivity or shows a popup that dims the window.
 */
package com.zenmeno.instago.carManager;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CarOwnerVehiclesRequset;
import com.zenmeno.instago.net.result.CarOwnerVehiclesListData;
import com.zenmeno.instago.net.result.TaskListResponse;
import com.zenmeno.instago.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TaskCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TaskCenterContract.View {
    Unbinder unbinder;
    @BindView(R.id.publish_task)
    Button publishTask;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.task_list)
    RecyclerView taskList;
    @BindView(R.id.rl_no_task)
    RelativeLayout rlNoTask;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.image_no_task)
    ImageView imageNoTask;
    @BindView(R.id.current_task)
    TextView currentTask;
    @BindView(R.id.current_line)
    View currentLine;
    @BindView(R.id.finish_task)
    TextView finishTask;
    @BindView(R.id.finish_line)
    View finishLine;
    private TaskAdapter taskAdapter;
    /**
     * The adapter is built over this same list instance, so clearing it, filling it and calling
     * notifyDataSetChanged updates the rows; assigning a new list here would leave the adapter on
     * the old one.
     */
    private List<TaskListResponse.DataBean> dataBeans;
    private TaskCenterPrensenter prensenter;
    private List<CarCord> carCordList;
    private VehicleLogic vehicleLogic;
    /**
     * Written only from results for tab "1" and read only when tab "0" comes back empty.
     */
    private boolean isOngonglistNodata = false;
    /**
     * Time in ms of the last accepted publish click; it starts at 0, so the first click always
     * passes the 1000 ms check.
     */
    private long currentTime = 0;
    private PopupWindow popupWindow;
    /**
     * Selected tab code; "1" is the default, matching the list the presenter loads on
     * construction.
     */
    private String currentWhat="1";

    public static TaskCenterFragment newInstance() {
        Bundle args = new Bundle();
        TaskCenterFragment fragment = new TaskCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_task_center;
    }

    @Override
    protected void initData() {
        // The presenter's constructor requests the ongoing list at once, so creating it here
        // starts the first load.
        prensenter = new TaskCenterPrensenter(this, mNetManager, getActivity());
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Read once; the publish click uses this snapshot, and a null or empty list skips the
        // server check entirely.
        carCordList = vehicleLogic.getCarCords();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initRecycleView, which uses refresh and taskList.
        unbinder = ButterKnife.bind(this, inflate);
        initRecycleView();
        return inflate;
    }

    private void initRecycleView() {
        dataBeans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        refresh.setOnRefreshListener(this);
        taskList.setLayoutManager(linearLayoutManager);
        taskAdapter = new TaskAdapter(getActivity(), dataBeans);
        taskList.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new TaskAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TaskDetailActivity.class);
                // pos indexes dataBeans, the adapter's backing list, so it names the row that was
                // tapped.
                intent.putExtra("missionId", dataBeans.get(pos).getMissionId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are cleared, which is why late network results check
        // getView first.
        unbinder.unbind();
    }


    @OnClick({R.id.current_task, R.id.finish_task, R.id.publish_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.current_task:
                setTextAndLineStatue(currentTask, currentLine, finishTask, finishLine);
                // The tab code travels with the request and comes back with its result, so a
                // slower answer for the other tab is not drawn over this one.
                prensenter.initTaskList("1");
                currentWhat="1";
                break;
            case R.id.finish_task:
                setTextAndLineStatue(finishTask, finishLine, currentTask, currentLine);
                prensenter.initTaskList("0");
                currentWhat="0";
                break;
            case R.id.publish_task:
                // Clicks within 1000 ms of the last accepted one do nothing; with the last
                // accepted at 5000, a click at 5600 is ignored and one at 6000 is accepted.
                if ((System.currentTimeMillis() - currentTime) >= 1000) {
                    currentTime = System.currentTimeMillis();
                    // No cached car gives the three-line no-car popup; otherwise the server
                    // decides.
                    if (carCordList == null || carCordList.size() == 0) {
                        showPop(false);
                    } else {
                        checkHasCar();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first text and line become the active tab (black text, line shown), and the second pair
     * is greyed with its line hidden; callers swap the argument order to switch tabs.
     */
    private void setTextAndLineStatue(TextView currentTask, View currentLine, TextView textView, View finishLine) {
        currentTask.setTextColor(ResourceUtils.getColor(getActivity(), R.color.text_black));
        currentLine.setVisibility(View.VISIBLE);
        textView.setTextColor(ResourceUtils.getColor(getActivity(), R.color.text_light_gray));
        finishLine.setVisibility(View.GONE);
    }

    private void checkHasCar() {
        String userId = UserInfoManager.getInstance().getUserId();
        CarOwnerVehiclesRequset carOwnerVehiclesRequset = new CarOwnerVehiclesRequset(userId);
        mNetManager.getData(ServerApi.Api.GETCAROWNERVEHICLES, carOwnerVehiclesRequset, new JsonCallback<CarOwnerVehiclesListData>(CarOwnerVehiclesListData.class) {
            @Override
            public void loginOutDate() {

            }

            @Override
            public void onSuccess(CarOwnerVehiclesListData carOwnerVehiclesData, Call call, Response response) {
                // Null or empty vehicle data shows the popup's shared-car variant, with its third
                // line blanked; otherwise the new-task screen opens.
                if (carOwnerVehiclesData.getData() == null || carOwnerVehiclesData.getData().size() <= 0) {
                    showPop(true);
                } else {
                    startActivity(NewTaskActivity.class);
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // A failed lookup only shows a toast, with no popup and no navigation.
                ToastUtils.showToast(getActivity(), erroMessage);
            }
        });
    }

    /**
     * Each call inflates a new popup and overwrites popupWindow, so the dismiss buttons act on the
     * one just shown.
     */
    private void showPop(boolean isNoShareCar) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.no_car_list, null);
        // The final true makes the popup focusable, so it takes key input while open.
        popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        Button openButton = (Button) contentView.findViewById(R.id.open);
        ImageView close = (ImageView) contentView.findViewById(R.id.close);
        TextView text_image = (TextView) contentView.findViewById(R.id.text_image);
        TextView text_image1 = (TextView) contentView.findViewById(R.id.text_image1);
        TextView text_image2 = (TextView) contentView.findViewById(R.id.text_image2);
        if (isNoShareCar) {
            text_image.setText(getResources().getString(R.string.user_no_share_car));
            text_image1.setText(getResources().getString(R.string.user_no_share_car_one));
            text_image2.setText("");
        } else {
            text_image.setText(getResources().getString(R.string.user_no_car));
            text_image1.setText(getResources().getString(R.string.user_no_car_one));
            text_image2.setText(getResources().getString(R.string.user_no_car_two));
        }


        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
//设置PopupWindow的背景色和背景透明处理（0-1）
        backgroundAlpha(0.5f);
        //设置PopupWindow的显示方式
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Both the open button and the close icon only dismiss the popup, and any dismissal runs
        // the listener below, which sets the alpha back to 1 after the 0.5 set above.
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //弹窗关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /***
     * 设置透明度
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window; 0.5 dims it behind the popup and 1 restores
        // it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null currentTask means the views are bound; resuming reloads the selected tab, so
        // the list refreshes on return from the detail or new-task screen.
        if (prensenter != null && currentTask != null)
            prensenter.initTaskList(currentWhat);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once, not when the load finishes.
        refresh.setRefreshing(false);
        prensenter.initTaskList(currentWhat);
    }

    @Override
    public void getTaskListSuccess(String what, TaskListResponse taskListResponse) {
        // An answer that comes after the user has left the screen finds its views unbound.
        if (getView() == null) return;
        // A late result for the tab the user has left only updates the ongoing-empty flag; the
        // screen keeps showing the current tab.
        if (!what.equals(currentWhat)) {
            if (what.equals("1"))
                isOngonglistNodata = taskListResponse.getData() == null || taskListResponse.getData().size() <= 0;
            return;
        }
        // Rows are cleared before the result is examined, so an empty result leaves no old rows
        // behind.
        dataBeans.clear();
        taskAdapter.notifyDataSetChanged();
        // Empty ongoing shows the no_task message with the publish button. Empty finished shows
        // the same if ongoing was empty too; if ongoing had tasks, it shows the finished-empty
        // text and hides the button.
        if (taskListResponse.getData() == null || taskListResponse.getData().size() <= 0) {
            if (currentWhat.equals("1"))
            isOngonglistNodata = true;
            if (currentWhat.equals("0")) {
                if (isOngonglistNodata) {
                    taskList.setVisibility(View.GONE);
                    refresh.setVisibility(View.GONE);
                    rlNoTask.setVisibility(View.VISIBLE);
                    publishTask.setVisibility(View.VISIBLE);
                    message.setText(getResources().getString(R.string.no_task));
                } else {
                    taskList.setVisibility(View.GONE);
                    refresh.setVisibility(View.GONE);
                    rlNoTask.setVisibility(View.VISIBLE);
                    publishTask.setVisibility(View.GONE);
                    message.setText("暂无已结束任务~");
                }
            } else {
                taskList.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                rlNoTask.setVisibility(View.VISIBLE);
                publishTask.setVisibility(View.VISIBLE);
                message.setText(getResources().getString(R.string.no_task));
            }
        } else {
            // The empty branches hide the list and refresh views, so a non-empty result must show
            // them again.
            taskList.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.VISIBLE);
            rlNoTask.setVisibility(View.GONE);
            dataBeans.addAll(taskListResponse.getData());
            taskAdapter.notifyDataSetChanged();
            // A non-empty ongoing list clears the flag, so a later empty finished tab shows the
            // finished-empty text.
            if (currentWhat.equals("1"))
            isOngonglistNodata = false;
        }
    }

    @Override
    public void initError(String erroCode, String erroMessage) {
        // The error text is posted to the UI thread before the toast is shown, unless the user
        // has left the screen.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getActivity(),erroMessage);
            }
        });
    }
}
