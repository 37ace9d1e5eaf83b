// Stand-in for the common part of AndroidPicker's pickers (cn.qqtheme.framework): a bottom dialog with cancel, submit and wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker {

    protected final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private boolean cycle = true;
    private int textColor = 0xFF333333;
    private int textSize = 16;
    private int cancelTextColor = 0xFF333333;
    private int submitTextColor = 0xFF333333;
    private int cancelTextSize = 16;
    private int submitTextSize = 16;
    private int topLineColor = 0xFFCCCCCC;
    protected int labelTextColor = 0xFF333333;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    // the wheels of a plain dialog have no divider lines or line spacing to set
    public void setDividerRatio(float ratio) {
    }

    public void setDividerColor(int color) {
    }

    public void setLineSpaceMultiplier(float multiplier) {
    }

    /** A wheel has one text colour: the selected one. */
    public void setTextColor(int selected, int normal) {
        textColor = selected;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setCancelTextSize(int sp) {
        cancelTextSize = sp;
    }

    public void setSubmitTextSize(int sp) {
        submitTextSize = sp;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setCycleDisable(boolean disable) {
        cycle = !disable;
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = text("取消", cancelTextColor, cancelTextSize);
        TextView submit = text("确定", submitTextColor, submitTextSize);
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(bar);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(makeCenterView());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected TextView text(String s, int color, int sp) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(36, 24, 36, 24);
        return tv;
    }

    /** A wheel whose range the caller sets; wrapping follows setCycleDisable. */
    protected NumberPicker wheel(int min, int max) {
        NumberPicker p = new NumberPicker(activity);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        range(p, min, max);
        p.setWrapSelectorWheel(cycle);
        if (Build.VERSION.SDK_INT >= 29) {
            p.setTextColor(textColor);
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()));
        }
        return p;
    }

    protected static void range(NumberPicker p, int min, int max) {
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setMinValue(min);
    }
}
