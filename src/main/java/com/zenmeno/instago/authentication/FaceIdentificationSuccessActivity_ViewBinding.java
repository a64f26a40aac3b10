/*
 * Binds ten views of the face identification success screen to its fields. They are the tool bar
 * with its back view, title, right text and right image, the id card text, the capture button, the
 * top and recording hint panels, and the view in field tv. The constructor fills all of them from
 * source in one pass. unbind, allowed once, clears target and then sets each field to null.
 */
package com.zenmeno.instago.authentication;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for FaceIdentificationSuccessActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.zenmeno.instago.base.BaseActivity;

public class FaceIdentificationSuccessActivity_ViewBinding implements Unbinder {
  private FaceIdentificationSuccessActivity target;

  /**
   * Each lookup throws IllegalStateException naming its field when the id is absent from source or
   * the view has another type, so the layout must carry all ten ids.
   */
  @UiThread
  public FaceIdentificationSuccessActivity_ViewBinding(final FaceIdentificationSuccessActivity target, View source) {
    this.target = target;

    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.buttonCapture = Utils.findRequiredViewAsType(source, R.id.button_capture, "field 'buttonCapture'", Button.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.llRecordingHint = Utils.findRequiredViewAsType(source, R.id.ll_recording_hint, "field 'llRecordingHint'", LinearLayout.class);
    // The field tv takes the view with id tv_; the quoted name is what a failed lookup reports.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceIdentificationSuccessActivity target = this.target;
    // A repeated unbind throws here since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbar = null;
    target.tvIdCard = null;
    target.buttonCapture = null;
    target.llImageBack = null;
    target.llTop = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.llRecordingHint = null;
    target.tv = null;
  }
}
