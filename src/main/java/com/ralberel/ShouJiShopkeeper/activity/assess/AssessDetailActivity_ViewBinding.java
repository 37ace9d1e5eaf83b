package com.ralberel.ShouJiShopkeeper.activity.assess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.ui.GNEvaluateRotateIcon;
import com.ralberel.ShouJiShopkeeper.ui.GNEvaluateView;

/**
 * Butter Knife binding for AssessDetailActivity. It looks up the views, wires btnNext, and clears
 * both in unbind.
 */
public class AssessDetailActivity_ViewBinding implements Unbinder {
    private AssessDetailActivity target;

    private View btnNextView;

    @UiThread
    public AssessDetailActivity_ViewBinding(AssessDetailActivity target) {
        // Binds against the window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssessDetailActivity_ViewBinding(final AssessDetailActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if a view is missing or has the wrong type; the message
        // names the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.iconRound = Utils.findRequiredViewAsType(source, R.id.iconRound, "field 'iconRound'", GNEvaluateRotateIcon.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNext' and method 'btnNext'");
        target.btnNext = Utils.castView(view, R.id.btn_next_step, "field 'btnNext'", TextView.class);
        btnNextView = view;
        // The debouncing listener drops rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnNext();
            }
        });
        // The list order fixes the indices that initView and actionAnimation use.
        target.views = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.sev_my_device, "field 'views'", GNEvaluateView.class),
                Utils.findRequiredViewAsType(source, R.id.sev_ram, "field 'views'", GNEvaluateView.class),
                Utils.findRequiredViewAsType(source, R.id.sev_rom, "field 'views'", GNEvaluateView.class),
                Utils.findRequiredViewAsType(source, R.id.sev_imei, "field 'views'", GNEvaluateView.class),
                Utils.findRequiredViewAsType(source, R.id.sev_cpu, "field 'views'", GNEvaluateView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        AssessDetailActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.iconRound = null;
        target.tvState = null;
        target.tvResult = null;
        target.btnNext = null;
        target.views = null;

        // Removing the listener drops the view's reference to the target.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
