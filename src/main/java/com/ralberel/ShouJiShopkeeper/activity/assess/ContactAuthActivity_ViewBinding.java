package com.ralberel.ShouJiShopkeeper.activity.assess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.ShouJiShopkeeper.R;

public class ContactAuthActivity_ViewBinding implements Unbinder {
  private ContactAuthActivity target;

  private View tvRela1View;

  private View tvRela2View;

  private View btnSubmitView;

  @UiThread
  public ContactAuthActivity_ViewBinding(ContactAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactAuthActivity_ViewBinding(final ContactAuthActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvRela1, "field 'tvRela1' and method 'tvRela1'");
    target.tvRela1 = Utils.castView(view, R.id.tvRela1, "field 'tvRela1'", TextView.class);
    tvRela1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRela1();
      }
    });
    target.edtName1 = Utils.findRequiredViewAsType(source, R.id.edtName1, "field 'edtName1'", EditText.class);
    target.edtPhone1 = Utils.findRequiredViewAsType(source, R.id.edtPhone1, "field 'edtPhone1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvRela2, "field 'tvRela2' and method 'tvRela2'");
    target.tvRela2 = Utils.castView(view, R.id.tvRela2, "field 'tvRela2'", TextView.class);
    tvRela2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRela2();
      }
    });
    target.edtName2 = Utils.findRequiredViewAsType(source, R.id.edtName2, "field 'edtName2'", EditText.class);
    target.edtPhone2 = Utils.findRequiredViewAsType(source, R.id.edtPhone2, "field 'edtPhone2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'btnSubmit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvRela1 = null;
    target.edtName1 = null;
    target.edtPhone1 = null;
    target.tvRela2 = null;
    target.edtName2 = null;
    target.edtPhone2 = null;

    tvRela1View.setOnClickListener(null);
    tvRela1View = null;
    tvRela2View.setOnClickListener(null);
    tvRela2View = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
