package com.ralberel.ShouJiShopkeeper.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ralberel.ShouJiShopkeeper.R;

public class RecycleListActivity_ViewBinding implements Unbinder {
  private RecycleListActivity target;

  @UiThread
  public RecycleListActivity_ViewBinding(RecycleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecycleListActivity_ViewBinding(RecycleListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    target.lvRecycleList = Utils.findRequiredViewAsType(source, R.id.lvRecycleList, "field 'lvRecycleList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.springView = null;
    target.lvRecycleList = null;
  }
}
