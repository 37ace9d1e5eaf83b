/*
 * Connects RecycleDetailActivity's annotated fields and click handlers to the views in its layout.
 * The constructor looks up each view under a root view (the window's decor view by default),
 * assigns the fields, and attaches click listeners that call btnAgree, btnRefuse, btnOther and
 * tvHeTong. The views that have listeners are also kept in fields of this class, so unbind can
 * detach those listeners after it clears the activity's fields. Any given instance can be unbound
 * only once.
 */
package com.ralberel.ShouJiShopkeeper.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lwkandroid.stateframelayout.StateFrameLayout;
import com.ralberel.ShouJiShopkeeper.R;

public class RecycleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RecycleDetailActivity target;

  /**
   * Holds the btnAgree view so unbind can remove its click listener.
   */
  private View view2131689699;

  /**
   * Holds the btnRefuse view for listener removal in unbind.
   */
  private View view2131689701;

  /**
   * Holds the btnOther view for listener removal in unbind.
   */
  private View view2131689700;

  /**
   * Holds the tvHeTong view for listener removal in unbind.
   */
  private View view2131689687;

  @UiThread
  public RecycleDetailActivity_ViewBinding(RecycleDetailActivity target) {
    // The decor view is used as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecycleDetailActivity_ViewBinding(final RecycleDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes this lookup throw, so the layout must contain
    // every bound id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateFrameLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // The view is found once and used both for the field and for the listener; the description
    // string names both in the lookup's error message.
    view = Utils.findRequiredView(source, R.id.btnAgree, "field 'btnAgree' and method 'btnAgree'");
    target.btnAgree = Utils.castView(view, R.id.btnAgree, "field 'btnAgree'", Button.class);
    view2131689699 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap calls btnAgree only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefuse, "field 'btnRefuse' and method 'btnRefuse'");
    target.btnRefuse = Utils.castView(view, R.id.btnRefuse, "field 'btnRefuse'", Button.class);
    view2131689701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRefuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOther, "field 'btnOther' and method 'btnOther'");
    target.btnOther = Utils.castView(view, R.id.btnOther, "field 'btnOther'", Button.class);
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOther();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHeTong, "field 'tvHeTong' and method 'tvHeTong'");
    target.tvHeTong = Utils.castView(view, R.id.tvHeTong, "field 'tvHeTong'", TextView.class);
    view2131689687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvHeTong();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.tvZNHint = Utils.findRequiredViewAsType(source, R.id.tvZNHint, "field 'tvZNHint'", TextView.class);
    // The list order here must match the @BindViews order, because the activity reads these views
    // by index.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tvState, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvName, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvYufukuan, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvDingjin, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvLvyueDate, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvZhiNa, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleDetailActivity target = this.target;
    // Fails on a second call instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stateLayout = null;
    target.ivIcon = null;
    target.btnAgree = null;
    target.btnRefuse = null;
    target.btnOther = null;
    target.tvHeTong = null;
    target.tvTip = null;
    target.tvZNHint = null;
    target.textViews = null;

    // Detaching the listeners stops the views from calling methods on an activity whose fields are
    // now null.
    view2131689699.setOnClickListener(null);
    view2131689699 = null;
    view2131689701.setOnClickListener(null);
    view2131689701 = null;
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689687.setOnClickListener(null);
    view2131689687 = null;
  }
}
