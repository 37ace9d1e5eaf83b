package com.ralberel.ShouJiShopkeeper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.ShouJiShopkeeper.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131689682;

  private View view2131689683;

  private View view2131689684;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rbHome, "method 'clickItem'");
    view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbDiscover, "method 'clickItem'");
    view2131689683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbCenter, "method 'clickItem'");
    view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
    target.rbs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rbHome, "field 'rbs'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.rbDiscover, "field 'rbs'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.rbCenter, "field 'rbs'", RadioButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rbs = null;

    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131689683.setOnClickListener(null);
    view2131689683 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;
  }
}
