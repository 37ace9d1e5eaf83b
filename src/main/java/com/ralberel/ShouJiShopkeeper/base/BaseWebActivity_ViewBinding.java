/*
 * Binds a BaseWebActivity's views, either from its window or from a given root view, and clears
 * them again. The constructor looks up the web view, toolbar and title text by id and fails if any
 * of them is missing. It also routes clicks on the close view to target.ivClose through a
 * debouncing listener. unbind may run once; after it, all three fields are null and the close view
 * has no click listener.
 */
package com.ralberel.ShouJiShopkeeper.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.ShouJiShopkeeper.R;

public class BaseWebActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, whose first step sets it to null to mark the bindings
   * as cleared.
   */
  private BaseWebActivity target;

  private View ivCloseView;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'ivClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.tvTitle = null;

    // Removing the listener drops the view's reference to the anonymous class that holds target.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
