/*
 * Binds a TwoFragment's list view and SpringView from a given root view, and clears them on
 * unbind. Both lookups are required, so a layout missing either id fails in the constructor.
 * unbind may run only once, and afterwards both of target's fields are null.
 */
package com.ralberel.ShouJiShopkeeper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ralberel.ShouJiShopkeeper.R;

public class TwoFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind sees this and throws.
   */
  private TwoFragment target;

  @UiThread
  public TwoFragment_ViewBinding(TwoFragment target, View source) {
    this.target = target;

    target.lvAssess = Utils.findRequiredViewAsType(source, R.id.lvAssess, "field 'lvAssess'", ListView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAssess = null;
    target.springView = null;
  }
}
