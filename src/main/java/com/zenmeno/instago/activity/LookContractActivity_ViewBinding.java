/*
 * Binds LookContractActivity's PDF view and toolbar views to its fields and releases them in
 * unbind. The constructor fills all five fields before the activity can use them; unbind clears
 * the binding's activity reference first, then each field, and throws on a repeat call.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for LookContractActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.StatusUiTextUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.jaeger.library.StatusBarUtil;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.AskForInvoiceRequest;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.velneria.GoloApplication;
import java.io.File;
import okhttp3.Call;
import okhttp3.Response;

public class LookContractActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, and that null is how a repeat unbind is detected.
   */
  private LookContractActivity target;

  /**
   * Must run on the main thread, with source being the root that holds all five ids.
   */
  @UiThread
  public LookContractActivity_ViewBinding(final LookContractActivity target, View source) {
    this.target = target;

    // pdfView must be a PDFView under the id pdfView; a missing id throws IllegalStateException
    // with the quoted field text.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    // The field toolbar comes from the id rl_toolbar and is cast to RelativeLayout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ll_image_back = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    LookContractActivity target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the views, including the PDF view, so the activity no longer holds them and its
    // fields read null afterwards.
    target.pdfView = null;
    target.toolbar = null;
    target.ll_image_back = null;
    target.tv_title = null;
    target.tv_right = null;
  }
}
