/*
 * Connects MalfunctionActivity's view fields to views found by ID under a root view, and clears
 * them in unbind. The fields cover the toolbar, car number and description inputs, a grid, three
 * photo slots each with a mask view and a text label, a confirm label and the scroll container.
 * The one-argument constructor takes the root from the window's decor view. A missing ID or wrong
 * view type fails during construction and names the field; a second unbind throws
 * IllegalStateException.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.view.MyGridView;

public class MalfunctionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to detect a repeated call.
   */
  private MalfunctionActivity target;

  @UiThread
  public MalfunctionActivity_ViewBinding(MalfunctionActivity target) {
    // Must run after the activity has set its layout, or the lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MalfunctionActivity_ViewBinding(MalfunctionActivity target, View source) {
    this.target = target;

    // Each field is assigned directly, so its declaration in MalfunctionActivity must not be
    // private, and its @BindView ID must match the ID used here.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.etMalfunctionCarnum = Utils.findRequiredViewAsType(source, R.id.et_malfunction_carnum, "field 'etMalfunctionCarnum'", EditText.class);
    target.malfGridView = Utils.findRequiredViewAsType(source, R.id.malf_gridView, "field 'malfGridView'", MyGridView.class);
    target.etMalfIntroduction = Utils.findRequiredViewAsType(source, R.id.et_malf_introduction, "field 'etMalfIntroduction'", EditText.class);
    target.tvPicnum = Utils.findRequiredViewAsType(source, R.id.tv_picnum, "field 'tvPicnum'", TextView.class);
    target.malfunctionPic1 = Utils.findRequiredViewAsType(source, R.id.malfunction_pic1, "field 'malfunctionPic1'", SimpleDraweeView.class);
    target.malfunctionPic2 = Utils.findRequiredViewAsType(source, R.id.malfunction_pic2, "field 'malfunctionPic2'", SimpleDraweeView.class);
    target.malfunctionPic3 = Utils.findRequiredViewAsType(source, R.id.malfunction_pic3, "field 'malfunctionPic3'", SimpleDraweeView.class);
    // The field tv_confirm is bound to the ID malfunction_confirm, so the two names differ;
    // renaming either one needs this line changed as well.
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.malfunction_confirm, "field 'tv_confirm'", TextView.class);
    target.scollView = Utils.findRequiredViewAsType(source, R.id.scoll_view, "field 'scollView'", ScrollView.class);
    // The three masks use findRequiredView without a type check, so these fields accept any View;
    // the ID idcard_masking pairs with idcardMasking1.
    target.idcardMasking1 = Utils.findRequiredView(source, R.id.idcard_masking, "field 'idcardMasking1'");
    target.idcardMasking2 = Utils.findRequiredView(source, R.id.idcard_masking2, "field 'idcardMasking2'");
    target.idcardMasking3 = Utils.findRequiredView(source, R.id.idcard_masking3, "field 'idcardMasking3'");
    // The label IDs follow the same numbering as the masks: no suffix for slot 1, then 2 and 3.
    target.idcardRemainer1 = Utils.findRequiredViewAsType(source, R.id.idcard_remainer, "field 'idcardRemainer1'", TextView.class);
    target.idcardRemainer2 = Utils.findRequiredViewAsType(source, R.id.idcard_remainer2, "field 'idcardRemainer2'", TextView.class);
    target.idcardRemainer3 = Utils.findRequiredViewAsType(source, R.id.idcard_remainer3, "field 'idcardRemainer3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MalfunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind throws at the check above.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity must not touch these views
    // after unbind.
    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.etMalfunctionCarnum = null;
    target.malfGridView = null;
    target.etMalfIntroduction = null;
    target.tvPicnum = null;
    target.malfunctionPic1 = null;
    target.malfunctionPic2 = null;
    target.malfunctionPic3 = null;
    target.tv_confirm = null;
    target.scollView = null;
    target.idcardMasking1 = null;
    target.idcardMasking2 = null;
    target.idcardMasking3 = null;
    target.idcardRemainer1 = null;
    target.idcardRemainer2 = null;
    target.idcardRemainer3 = null;
  }
}
