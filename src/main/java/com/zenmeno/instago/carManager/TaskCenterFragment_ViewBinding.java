/*
 * Finds ten views of TaskCenterFragment's layout, stores them in the fragment's fields, and wires
 * taps on current_task, finish_task and publish_task to the fragment's single onViewClicked, which
 * branches on the view id. Lookups throw IllegalStateException for a missing id or a view of
 * another class, so the constructor either binds everything or fails. unbind is single-use: it
 * nulls all ten fields, removes the three listeners and throws if called again.
 */
package com.zenmeno.instago.carManager;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for TaskCenterFragment
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class TaskCenterFragment_ViewBinding implements Unbinder {
  private TaskCenterFragment target;
  /**
   * view0 is current_task, view1 finish_task and view2 publish_task; they are kept only so unbind
   * can detach the listeners.
   */
  private View view0;
  private View view1;
  private View view2;

  @UiThread
  public TaskCenterFragment_ViewBinding(final TaskCenterFragment target, View source) {
    this.target = target;

    View view;
    // publishTask, currentTask and finishTask are also click sources below, so each of those ids
    // is looked up twice and resolves to the same view.
    target.publishTask = Utils.findRequiredViewAsType(source, R.id.publish_task, "field 'publishTask'", Button.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.taskList = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'taskList'", RecyclerView.class);
    target.rlNoTask = Utils.findRequiredViewAsType(source, R.id.rl_no_task, "field 'rlNoTask'", RelativeLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.imageNoTask = Utils.findRequiredViewAsType(source, R.id.image_no_task, "field 'imageNoTask'", ImageView.class);
    target.currentTask = Utils.findRequiredViewAsType(source, R.id.current_task, "field 'currentTask'", TextView.class);
    // currentLine and finishLine are bound as plain View fields and take no taps; only currentTask
    // and finishTask report clicks.
    target.currentLine = Utils.findRequiredViewAsType(source, R.id.current_line, "field 'currentLine'", View.class);
    target.finishTask = Utils.findRequiredViewAsType(source, R.id.finish_task, "field 'finishTask'", TextView.class);
    target.finishLine = Utils.findRequiredViewAsType(source, R.id.finish_line, "field 'finishLine'", View.class);
    view = Utils.findRequiredView(source, R.id.current_task, "method 'onViewClicked'");
    view0 = view;
    // Debounced: after one tap, further debounced taps anywhere are dropped until a reset posted
    // to the main thread runs, so switching very quickly between current_task and finish_task can
    // drop the second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view passed is the tapped one, so onViewClicked receives R.id.current_task here, and
        // R.id.finish_task and R.id.publish_task from the two listeners below.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_task, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_task, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second call throw IllegalStateException instead of
    // repeating the work.
    TaskCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's ten view fields become null, so code running after unbind must not read them.
    target.publishTask = null;
    target.refresh = null;
    target.taskList = null;
    target.rlNoTask = null;
    target.message = null;
    target.imageNoTask = null;
    target.currentTask = null;
    target.currentLine = null;
    target.finishTask = null;
    target.finishLine = null;

    // Each listener captured the fragment; removing them stops the three views from keeping it
    // reachable.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
