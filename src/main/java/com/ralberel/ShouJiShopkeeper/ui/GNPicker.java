/*
 * Static helpers that build and show themed pickers from a third-party picker library: a
 * single-column option list and a year-month-day date picker limited to a four-year window. Both
 * share the same blue, gray and divider colors, 16-size text and non-cycling wheels. Each reports
 * the choice through the caller's listener.
 */
package com.ralberel.ShouJiShopkeeper.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.format.Time;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import java.util.List;

/**
 * 选择器共用类
 */

public class GNPicker {

    /**
     * 单列显示
     *
     * @param context
     * @param selectList
     * @param listener
     */
    public static void showPicker(Activity context, List<String> selectList, OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = new OptionPicker(context, selectList);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(0);
        // Always opens on the first entry of selectList.
        picker.setSelectedIndex(0);
        picker.setLineSpaceMultiplier(3);
        picker.setTextColor(Color.parseColor("#1b70ff"), Color.parseColor("#333333"));
        picker.setDividerColor(Color.parseColor("#cccccc"));
        picker.setCancelTextColor(Color.parseColor("#1b70ff"));
        // Fully transparent ARGB color, so the top line is drawn invisible.
        picker.setTopLineColor(Color.parseColor("#00000000"));
        picker.setSubmitTextColor(Color.parseColor("#1b70ff"));
        picker.setCycleDisable(true);
        picker.setCancelTextSize(16);
        picker.setSubmitTextSize(16);
        picker.setTextSize(16);
        picker.setOnOptionPickListener(listener);
        picker.show();
    }


    /**
     * 时间选择器
     *
     * @param context
     * @param listener
     */
    public static void showDatePicker(Activity context, DatePicker.OnYearMonthDayPickListener listener) {
        // 0: 年月日模式
        DatePicker picker = new DatePicker(context, 0);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(0);
        picker.setLineSpaceMultiplier(3);
        picker.setTextColor(Color.parseColor("#1b70ff"), Color.parseColor("#333333"));
        picker.setDividerColor(Color.parseColor("#cccccc"));
        picker.setCancelTextColor(Color.parseColor("#1b70ff"));
        picker.setTopLineColor(Color.parseColor("#00000000"));
        picker.setSubmitTextColor(Color.parseColor("#1b70ff"));
        picker.setLabelTextColor(Color.parseColor("#1b70ff"));
        picker.setCycleDisable(true);
        picker.setCancelTextSize(16);
        picker.setSubmitTextSize(16);
        picker.setTextSize(16);
        picker.setOnDatePickListener(listener);

        // Time.month counts from 0 while the picker range takes a 1-based month, hence month + 1
        // below.
        Time time = new Time();
        time.setToNow(); // 取得系统时间。
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;

        // The range runs from today to the same day four years on. If today is day 15 of month
        // index 2 in year Y, the window is (Y, 3, 15) to (Y+4, 3, 15).
        picker.setRangeStart(year, month + 1, day);
        picker.setRangeEnd(year + 4, month + 1, day);

        picker.show();
    }
}
