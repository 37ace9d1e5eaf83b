/*
 * ButterKnife binder for CustomerActivity. It assigns the toolbar, id text and QR image fields
 * from views looked up by id and routes clicks on the copy view to tvCopy. unbind undoes each
 * assignment and drops the click listener. A second unbind throws because target is already null.
 */
package com.ralberel.ShouJiShopkeeper.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.ShouJiShopkeeper.R;

public class CustomerActivity_ViewBinding implements Unbinder {
  private CustomerActivity target;

  private View tvCopyView;

  @UiThread
  public CustomerActivity_ViewBinding(CustomerActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerActivity_ViewBinding(final CustomerActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent from the layout, so a layout change surfaces
    // at bind time instead of as a later null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvWeiXin = Utils.findRequiredViewAsType(source, R.id.tvWeiXin, "field 'tvWeiXin'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.ivQr, "field 'ivQr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvCopy, "method 'tvCopy'");
    tvCopyView = view;
    // The debouncing listener ignores clicks that follow too quickly after another, so a double
    // tap does not copy and launch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCopy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvWeiXin = null;
    target.ivQr = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
