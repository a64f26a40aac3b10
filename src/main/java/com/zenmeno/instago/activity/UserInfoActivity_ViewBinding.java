/*
 * Fills the view fields of a UserInfoActivity from its inflated layout and later clears them. The
 * constructor looks up each view in source by resource id and casts it to the field's class, so it
 * must run before the activity reads any of the eleven fields. unbind drops the reference to the
 * activity and sets every field back to null, and it may run only once. Both methods are marked
 * for the UI thread.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for UserInfoActivity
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.authentication.IDCardCertificationActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.UpdateUserLogoRequest;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.UpdateUserLogoBean;
import com.zenmeno.instago.net.result.UserInfo;
import com.zenmeno.instago.utils.PhotoUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.velneria.activity.SelectPicActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It is null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private UserInfoActivity target;

  /**
   * Binds against source, the view tree that holds the screen's layout, and keeps target so unbind
   * can clear the same object later.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or holds a view of another class, with
    // an error that names the quoted field. A layout change therefore shows up at bind time
    // instead of as a later null or cast error.
    target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", SimpleDraweeView.class);
    target.rlEditLogo = Utils.findRequiredViewAsType(source, R.id.rl_edit_logo, "field 'rlEditLogo'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rlEditNickname = Utils.findRequiredViewAsType(source, R.id.rl_edit_nickname, "field 'rlEditNickname'", RelativeLayout.class);
    target.tvRelName = Utils.findRequiredViewAsType(source, R.id.tv_rel_name, "field 'tvRelName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAuthencationStatu = Utils.findRequiredViewAsType(source, R.id.tv_authencation_statu, "field 'tvAuthencationStatu'", TextView.class);
    target.rlEditAuthencation = Utils.findRequiredViewAsType(source, R.id.rl_edit_authencation, "field 'rlEditAuthencation'", RelativeLayout.class);
    target.tvDepositStatus = Utils.findRequiredViewAsType(source, R.id.tv_deposit_status, "field 'tvDepositStatus'", TextView.class);
    target.rlDeposit = Utils.findRequiredViewAsType(source, R.id.rl_deposit, "field 'rlDeposit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // target is cleared just below, so a second unbind finds null here and throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity, even though the local
    // copy is still used for the nulling below.
    this.target = null;

    // After this the activity sees null in each bound field, and any code that touches them later
    // must allow for that.
    target.ivUserLogo = null;
    target.rlEditLogo = null;
    target.tvNickname = null;
    target.rlEditNickname = null;
    target.tvRelName = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.tvAuthencationStatu = null;
    target.rlEditAuthencation = null;
    target.tvDepositStatus = null;
    target.rlDeposit = null;
  }
}
