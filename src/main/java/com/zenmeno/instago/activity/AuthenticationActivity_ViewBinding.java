/*
 * Wires AuthenticationActivity's layout to its fields and to its click handler. The constructor
 * looks up eleven views by id and stores them in the activity's fields. It then attaches a
 * debounced click listener to nine views, and each listener passes the clicked view to the
 * activity's single onClick method. The views that carry listeners are kept in this object's own
 * fields so unbind can detach them later. unbind may be called only once; afterwards the
 * activity's bound fields are null and the nine views no longer call back into it.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for AuthenticationActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.GsonUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.UserInfo;
import com.zenmeno.instago.utils.PicturePopupWindow;
import com.zenmeno.instago.utils.PictureProcessingUtil;
import com.zenmeno.instago.utils.SignUtil;
import com.zenmeno.instago.view.GenderPopupWindow;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implementing Unbinder lets the code that created the binding release the activity's views and
 * listeners with one unbind call.
 */
public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. It is null afterwards, which is how a repeated
   * unbind is detected.
   */
  private AuthenticationActivity target;
  /**
   * Each of view0 to view8 keeps one view that received a click listener, in the order the
   * listeners were attached, so unbind can clear exactly those listeners. Two of them,
   * ll_image_back and tv_right, have no matching activity field, so these are the only references
   * kept to those views.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;
  private View view8;

  /**
   * Must run on the main thread because it reads views and sets listeners. source is the root that
   * is searched. An id missing from it makes the lookup throw IllegalStateException naming the
   * field or method, so a layout change that drops or renames any of these ids fails here at bind
   * time instead of later as a null field.
   */
  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    // A reused scratch reference: each click source is looked up into it, copied to its own viewN
    // field, and then given a listener.
    View view;
    // findRequiredViewAsType both finds and casts. If the view under iv_upload_idcard is not a
    // SimpleDraweeView, the cast fails here with a message that names the field.
    target.ivUploadIdcard = Utils.findRequiredViewAsType(source, R.id.iv_upload_idcard, "field 'ivUploadIdcard'", SimpleDraweeView.class);
    target.idcardMasking = Utils.findRequiredViewAsType(source, R.id.idcard_masking, "field 'idcardMasking'", View.class);
    target.idcardRemainer = Utils.findRequiredViewAsType(source, R.id.idcard_remainer, "field 'idcardRemainer'", TextView.class);
    target.ivUploadIdcard2 = Utils.findRequiredViewAsType(source, R.id.iv_upload_idcard2, "field 'ivUploadIdcard2'", SimpleDraweeView.class);
    target.idcardMasking2 = Utils.findRequiredViewAsType(source, R.id.idcard_masking2, "field 'idcardMasking2'", View.class);
    target.idcardRemainer2 = Utils.findRequiredViewAsType(source, R.id.idcard_remainer2, "field 'idcardRemainer2'", TextView.class);
    target.ivUploadDriving = Utils.findRequiredViewAsType(source, R.id.iv_upload_driving, "field 'ivUploadDriving'", SimpleDraweeView.class);
    target.drivingMasking = Utils.findRequiredViewAsType(source, R.id.driving_masking, "field 'drivingMasking'", View.class);
    target.drivingRemainer = Utils.findRequiredViewAsType(source, R.id.driving_remainer, "field 'drivingRemainer'", TextView.class);
    // btn_next and the masking and upload views are each looked up twice: once here as typed
    // fields and again below as click sources. Both lookups search the same source for the same
    // id.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_authentication_text, "field 'llText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view0 = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable runs back on the
    // main thread, so a fast double tap on Next reaches onClick once. p0 is the clicked view, and
    // it is all the activity's onClick receives to tell the nine sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_masking, "method 'onClick'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_idcard, "method 'onClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_masking2, "method 'onClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_idcard2, "method 'onClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_image_back gets a click listener but no field, so the activity can reach this view only
    // through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.ll_image_back, "method 'onClick'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driving_masking, "method 'onClick'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_driving, "method 'onClick'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_right is the last listener attached. If this id is missing from the layout, the call
    // throws after all eleven fields are already assigned, leaving the activity partly bound.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field before any other work. A second unbind call
    // then sees null and throws "Bindings already cleared." instead of touching the views again.
    AuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned, so the activity no longer holds these views.
    target.ivUploadIdcard = null;
    target.idcardMasking = null;
    target.idcardRemainer = null;
    target.ivUploadIdcard2 = null;
    target.idcardMasking2 = null;
    target.idcardRemainer2 = null;
    target.ivUploadDriving = null;
    target.drivingMasking = null;
    target.drivingRemainer = null;
    target.btnNext = null;
    target.llText = null;

    // Each listener captured the activity. Clearing it stops a view that outlives the activity
    // from keeping the activity reachable and from calling onClick on it.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
  }
}
