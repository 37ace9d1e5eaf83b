/*
 * Connects ForgetPwdActivity's view fields and click handlers to its layout, and undoes that on
 * unbind. The constructor looks up each required view, casts it to the field's type and attaches
 * debounced listeners that call the activity's handler methods. The three clickable views are also
 * kept in fields so that unbind can detach their listeners later. unbind clears every field it set
 * and may run only once.
 */
package com.ralberel.ShouJiShopkeeper.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.ui.LoginEditText;
import com.ralberel.ShouJiShopkeeper.ui.ValidePhoneView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View view2131689656;

  private View view2131689646;

  private View view2131689659;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // With only the activity given, the window's decor view becomes the root that is searched for
    // each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing from the layout or has another view type, so a
    // layout change that drops one fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    // verifyBtn is both a field and a click target, so it is looked up once, cast, and the same
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.verifyBtn, "field 'verifyBtn' and method 'verifyBtn'");
    target.verifyBtn = Utils.castView(view, R.id.verifyBtn, "field 'verifyBtn'", ValidePhoneView.class);
    view2131689656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyBtn();
      }
    });
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", LoginEditText.class);
    target.edtTextCode = Utils.findRequiredViewAsType(source, R.id.edtTextCode, "field 'edtTextCode'", LoginEditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", LoginEditText.class);
    // btnConfirm has no field in the activity, so the stored view is the only reference held to
    // it.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'btnConfirm'");
    view2131689646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfirm();
      }
    });
    // tvLogin, like btnConfirm, is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'toLogin'");
    view2131689659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivBg = null;
    target.verifyBtn = null;
    target.edtPhone = null;
    target.edtTextCode = null;
    target.edtPwd = null;

    // Removing the listeners drops their references to the activity through target, and then each
    // stored view is released.
    view2131689656.setOnClickListener(null);
    view2131689656 = null;
    view2131689646.setOnClickListener(null);
    view2131689646 = null;
    view2131689659.setOnClickListener(null);
    view2131689659 = null;
  }
}
