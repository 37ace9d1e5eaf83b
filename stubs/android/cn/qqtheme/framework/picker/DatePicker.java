// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework): a dialog to pick a year, month and day within the set range.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int[] start = {2000, 1, 1};
    private int[] end = {2050, 12, 31};
    private OnYearMonthDayPickListener listener;
    private NumberPicker year, month, day;

    /** mode 0: year, month and day (the only mode). */
    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int y, int m, int d) {
        start = new int[]{y, m, d};
    }

    public void setRangeEnd(int y, int m, int d) {
        end = new int[]{y, m, d};
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        year = wheel(start[0], end[0]);
        month = wheel(1, 12);
        day = wheel(1, 31);
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limit();
            }
        };
        year.setOnValueChangedListener(change);
        month.setOnValueChangedListener(change);
        limit();
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        row.addView(year);
        row.addView(text("年", labelTextColor, 16));
        row.addView(month);
        row.addView(text("月", labelTextColor, 16));
        row.addView(day);
        row.addView(text("日", labelTextColor, 16));
        return row;
    }

    /** Keeps the month and day wheels within the range and the month's length. */
    private void limit() {
        int y = year.getValue();
        range(month, y == start[0] ? start[1] : 1, y == end[0] ? end[1] : 12);
        int m = month.getValue();
        int days = new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        range(day, y == start[0] && m == start[1] ? start[2] : 1,
                y == end[0] && m == end[1] ? Math.min(end[2], days) : days);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(year.getValue()),
                    String.format(Locale.US, "%02d", month.getValue()),
                    String.format(Locale.US, "%02d", day.getValue()));
        }
    }
}
