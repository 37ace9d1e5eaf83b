package com.ralberel.ShouJiShopkeeper.activity.assess;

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

public class PhoneOffelActivity_ViewBinding implements Unbinder {
  private PhoneOffelActivity target;

  private View btnSellView;

  @UiThread
  public PhoneOffelActivity_ViewBinding(PhoneOffelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneOffelActivity_ViewBinding(final PhoneOffelActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvAdoptMoney = Utils.findRequiredViewAsType(source, R.id.tvAdoptMoney, "field 'tvAdoptMoney'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tvDeposit, "field 'tvDeposit'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSell, "method 'btnSell'");
    btnSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSell();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneOffelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivPhone = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvAdoptMoney = null;
    target.tvDeposit = null;
    target.tvCount = null;

    btnSellView.setOnClickListener(null);
    btnSellView = null;
  }
}
