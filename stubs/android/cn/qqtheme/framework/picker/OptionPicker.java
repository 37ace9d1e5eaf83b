// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework): a dialog to pick one item of a list.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final List<String> items;
    private int selectedIndex;
    private OnOptionPickListener listener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        wheel = wheel(0, Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            wheel.setDisplayedValues(items.toArray(new String[0]));
            wheel.setValue(selectedIndex);
        }
        return wheel;
    }

    @Override
    protected void onSubmit() {
        if (listener != null && !items.isEmpty()) {
            listener.onOptionPicked(wheel.getValue(), items.get(wheel.getValue()));
        }
    }
}
