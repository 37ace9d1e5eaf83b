/*
 * A ListView that sizes itself to fit all of its rows.
 */
package com.ralberel.ShouJiShopkeeper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView，在滚动页面中显示全部条目
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The width spec passes through unchanged and only the height spec is replaced. MAX_VALUE >> 2
     * is the largest size that fits in the 30 size bits of a MeasureSpec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the list measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
