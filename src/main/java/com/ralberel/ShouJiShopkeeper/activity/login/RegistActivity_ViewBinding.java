/*
 * Binds RegistActivity's eight view fields and five click handlers to its layout and releases them
 * on unbind. Each clickable view found in the constructor gets a debounced listener that forwards
 * to the matching activity method. Each of those views is also kept in its own field, because
 * unbind has to detach the listeners later. Two of them, tvLogin and btnRegist, have no field in
 * the activity at all. unbind first nulls the activity's fields and then clears each listener.
 */
package com.ralberel.ShouJiShopkeeper.activity.login;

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
import com.ralberel.ShouJiShopkeeper.ui.LoginEditText;
import com.ralberel.ShouJiShopkeeper.ui.ValidePhoneView;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View view2131689705;

  private View view2131689656;

  private View view2131689708;

  private View view2131689659;

  private View view2131689706;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // The activity's decor view is the search root, so it covers the whole window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, using the quoted description, if the id is absent or the view
    // has a different type, so layout mismatches show up at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // ivCode is both a field and a click target, so there is one lookup, one cast, and the same
    // view stored for unbind.
    view = Utils.findRequiredView(source, R.id.ivCode, "field 'ivCode' and method 'ivCode'");
    target.ivCode = Utils.castView(view, R.id.ivCode, "field 'ivCode'", ImageView.class);
    view2131689705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivCode();
      }
    });
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", LoginEditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", LoginEditText.class);
    target.edtImgCode = Utils.findRequiredViewAsType(source, R.id.edtImgCode, "field 'edtImgCode'", LoginEditText.class);
    target.edtTextCode = Utils.findRequiredViewAsType(source, R.id.edtTextCode, "field 'edtTextCode'", LoginEditText.class);
    view = Utils.findRequiredView(source, R.id.verifyBtn, "field 'verifyBtn' and method 'verifyBtn'");
    target.verifyBtn = Utils.castView(view, R.id.verifyBtn, "field 'verifyBtn'", ValidePhoneView.class);
    view2131689656 = view;
    // The debounced listener drops a repeated click that arrives before the previous one has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyBtn();
      }
    });
    // The description strings name both the field and the method, so a failure message points at
    // both.
    view = Utils.findRequiredView(source, R.id.tvXy, "field 'tvXy' and method 'tvXy'");
    target.tvXy = Utils.castView(view, R.id.tvXy, "field 'tvXy'", TextView.class);
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvXy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'toLogin'");
    view2131689659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    // btnRegist is bound only for its handler, so the stored view is the only reference held to
    // it.
    view = Utils.findRequiredView(source, R.id.btnRegist, "method 'btnRegist'");
    view2131689706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRegist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A repeated unbind throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivCode = null;
    target.edtPhone = null;
    target.edtPwd = null;
    target.edtImgCode = null;
    target.edtTextCode = null;
    target.verifyBtn = null;
    target.tvXy = null;

    // Each listener holds the activity through target, so clearing the listeners releases it, and
    // then each stored view is dropped.
    view2131689705.setOnClickListener(null);
    view2131689705 = null;
    view2131689656.setOnClickListener(null);
    view2131689656 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689659.setOnClickListener(null);
    view2131689659 = null;
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
  }
}
