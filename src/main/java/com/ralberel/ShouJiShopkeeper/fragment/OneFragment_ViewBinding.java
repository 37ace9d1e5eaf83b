/*
 * Binds OneFragment's views by id and wires two click listeners to its tvGoPrice and tvGo methods.
 * unbind nulls every bound field and detaches those listeners. The constructor runs on the UI
 * thread against the inflated fragment layout, and unbind may be called only once.
 */
package com.ralberel.ShouJiShopkeeper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sunfusheng.marqueeview.MarqueeView;
import com.ralberel.ShouJiShopkeeper.R;

public class OneFragment_ViewBinding implements Unbinder {
    private OneFragment target;

    /**
     * These hold the two clickable views so that unbind can remove their listeners.
     */
    private View view2131689813;
    private View view2131689815;

    @UiThread
    public OneFragment_ViewBinding(final OneFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong class, and names the field in its message.
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
        target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvprice'", TextView.class);
        target.llNoFinish = Utils.findRequiredViewAsType(source, R.id.llNoFinish, "field 'llNoFinish'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvGoPrice, "field 'tvGoPrice' and method 'tvGoPrice'");
        target.tvGoPrice = Utils.castView(view, R.id.tvGoPrice, "field 'tvGoPrice'", TextView.class);
        view2131689813 = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // double tap opens one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGoPrice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGo, "field 'tvGo' and method 'tvGo'");
        target.tvGo = Utils.castView(view, R.id.tvGo, "field 'tvGo'", TextView.class);
        view2131689815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGo();
            }
        });
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
        target.tvXingHao = Utils.findRequiredViewAsType(source, R.id.tvXingHao, "field 'tvXingHao'", TextView.class);
        target.tvMemory = Utils.findRequiredViewAsType(source, R.id.tvMemory, "field 'tvMemory'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OneFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.marqueeView = null;
        target.tvBrand = null;
        target.tvprice = null;
        target.llNoFinish = null;
        target.tvGoPrice = null;
        target.tvGo = null;
        target.ivPhone = null;
        target.tvXingHao = null;
        target.tvMemory = null;

        // Removing the listeners releases the anonymous classes' references to the fragment.
        view2131689813.setOnClickListener(null);
        view2131689813 = null;
        view2131689815.setOnClickListener(null);
        view2131689815 = null;
    }
}
