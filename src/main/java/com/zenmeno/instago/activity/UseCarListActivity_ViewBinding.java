/*
 * Ties UseCarListActivity's fields to views in its layout: the toolbar parts, the no-data, hint
 * and not-logged-in views, and the LRecyclerView. It also binds the location, time and duration
 * labels, the brand, price and more filter rows with their icons, the menu icon and the
 * clear-filters label. The constructor only sets fields and attaches no listeners. unbind sets the
 * same fields back to null and refuses to run twice.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class UseCarListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private UseCarListActivity target;

  @UiThread
  public UseCarListActivity_ViewBinding(UseCarListActivity target) {
    // Searches from the activity window's decor view, so any view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCarListActivity_ViewBinding(UseCarListActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes it throw an
    // IllegalStateException whose message names the quoted field. The layout must therefore define
    // all of these ids.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
    // The list is bound as LRecyclerView, so the view with id lr_recycle_view must be that class
    // or a subclass.
    target.lrRecycleView = Utils.findRequiredViewAsType(source, R.id.lr_recycle_view, "field 'lrRecycleView'", LRecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvNoCar = Utils.findRequiredViewAsType(source, R.id.tv_no_car, "field 'tvNoCar'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'tvMyLocation'", TextView.class);
    target.tvTimeSelection = Utils.findRequiredViewAsType(source, R.id.tv_time_selection, "field 'tvTimeSelection'", TextView.class);
    target.tvLengthTime = Utils.findRequiredViewAsType(source, R.id.tv_length_time, "field 'tvLengthTime'", TextView.class);
    target.tvBrandSelection = Utils.findRequiredViewAsType(source, R.id.tv_brand_selection, "field 'tvBrandSelection'", TextView.class);
    target.imgBrandSelection = Utils.findRequiredViewAsType(source, R.id.img_brand_selection, "field 'imgBrandSelection'", ImageView.class);
    // Each filter has its label, icon and row layout bound separately, here for brand, price and
    // more.
    target.llBrandSelection = Utils.findRequiredViewAsType(source, R.id.ll_brand_selection, "field 'llBrandSelection'", LinearLayout.class);
    target.tvPriceSelection = Utils.findRequiredViewAsType(source, R.id.tv_price_selection, "field 'tvPriceSelection'", TextView.class);
    target.imgPriceSelection = Utils.findRequiredViewAsType(source, R.id.img_price_selection, "field 'imgPriceSelection'", ImageView.class);
    target.llPriceSelection = Utils.findRequiredViewAsType(source, R.id.ll_price_selection, "field 'llPriceSelection'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvClearAllFilters = Utils.findRequiredViewAsType(source, R.id.tv_clear_all_filters, "field 'tvClearAllFilters'", TextView.class);
    target.llyMyLocation = Utils.findRequiredViewAsType(source, R.id.lly_my_location, "field 'llyMyLocation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCarListActivity target = this.target;
    // Calling unbind again throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the same order they were set; afterwards the activity can no longer
    // reach these views through them.
    target.llImageBack = null;
    target.tvTitle = null;
    target.noData = null;
    target.tvHint = null;
    target.rlNoLogin = null;
    target.lrRecycleView = null;
    target.tvRight = null;
    target.tvNoCar = null;
    target.rlToolbar = null;
    target.tvMyLocation = null;
    target.tvTimeSelection = null;
    target.tvLengthTime = null;
    target.tvBrandSelection = null;
    target.imgBrandSelection = null;
    target.llBrandSelection = null;
    target.tvPriceSelection = null;
    target.imgPriceSelection = null;
    target.llPriceSelection = null;
    target.tvMore = null;
    target.imgMore = null;
    target.llMore = null;
    target.ivMenu = null;
    target.tvClearAllFilters = null;
    target.llyMyLocation = null;
  }
}
