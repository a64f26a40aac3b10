/*
 * Connects LargeImageActivity's annotated fields and its click method to the views in a layout.
 * The constructor finds each required view, casts it into the target's field, and sets click
 * listeners that route through onViewClicked. unbind undoes this: it clears the fields and
 * listeners and drops the target.
 */
package com.zenmeno.instago.tenant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class LargeImageActivity_ViewBinding implements Unbinder {
  private LargeImageActivity target;

  private View previewImageView;
  private View largeImageCloseView;

  @UiThread
  public LargeImageActivity_ViewBinding(LargeImageActivity target) {
    // With no source view, the window's decor view is searched, which covers the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargeImageActivity_ViewBinding(final LargeImageActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.preview_image, "field 'previewImage' and method 'onViewClicked'");
    target.previewImage = Utils.castView(view, R.id.preview_image, "field 'previewImage'", ImageView.class);
    // The raw view is kept so unbind can later remove its listener even after the target's field
    // is cleared.
    previewImageView = view;
    // A DebouncingOnClickListener ignores further clicks that arrive just after one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.large_image_close, "field 'largeImageClose' and method 'onViewClicked'");
    target.largeImageClose = Utils.castView(view, R.id.large_image_close, "field 'largeImageClose'", ImageView.class);
    largeImageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlLarge has no click handler, so only its field is set and no view reference is kept for
    // unbind.
    target.rlLarge = Utils.findRequiredViewAsType(source, R.id.rl_large, "field 'rlLarge'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeImageActivity target = this.target;
    // Calling unbind a second time throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;
    target.largeImageClose = null;
    target.rlLarge = null;

    // Removing the listeners breaks the link from the views back to the target through the
    // anonymous classes.
    previewImageView.setOnClickListener(null);
    previewImageView = null;
    largeImageCloseView.setOnClickListener(null);
    largeImageCloseView = null;
  }
}
