/*
 * Connects ThreeFragment's two view fields and six tap handlers to the views of an inflated
 * layout, and undoes this in unbind. The constructor looks up each view by id through Utils, which
 * throws when a required view is absent. Each click goes through a DebouncingOnClickListener that
 * calls the matching fragment method. The clickable views are kept in fields so unbind can remove
 * their listeners.
 */
package com.ralberel.ShouJiShopkeeper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.ShouJiShopkeeper.R;

public class ThreeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is what makes a second unbind fail.
   */
  private ThreeFragment target;

  /**
   * Each of these view fields is kept only so unbind can clear the listener set on it.
   */
  private View view2131689833;

  private View view2131689673;

  private View view2131689832;

  private View view2131689830;

  private View view2131689831;

  private View view2131689829;

  @UiThread
  public ThreeFragment_ViewBinding(final ThreeFragment target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view type fails here, before any listener is attached.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'tvSetting'");
    view2131689833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSetting();
      }
    });
    // The llLogin view is wired to the fragment's ivCover() method, not to the ivCover field.
    view = Utils.findRequiredView(source, R.id.llLogin, "method 'ivCover'");
    view2131689673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivCover();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHelp, "method 'tvHelp'");
    view2131689832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMessage, "method 'tvMessage'");
    view2131689830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKefu, "method 'tvKefu'");
    view2131689831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvKefu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecycleList, "method 'tvRecycleList'");
    view2131689829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRecycleList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeFragment target = this.target;
    // unbind may run once per binding; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvMobile = null;

    // Clearing each listener drops the anonymous listeners' references to the fragment, and
    // nulling the field releases the view.
    view2131689833.setOnClickListener(null);
    view2131689833 = null;
    view2131689673.setOnClickListener(null);
    view2131689673 = null;
    view2131689832.setOnClickListener(null);
    view2131689832 = null;
    view2131689830.setOnClickListener(null);
    view2131689830 = null;
    view2131689831.setOnClickListener(null);
    view2131689831 = null;
    view2131689829.setOnClickListener(null);
    view2131689829 = null;
  }
}
