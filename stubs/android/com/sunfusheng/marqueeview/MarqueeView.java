// Stand-in for MarqueeView (com.sunfusheng): a line of text that shows the given texts one after another.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends TextView {

    private static final long INTERVAL = 3000;

    private final List<String> texts = new ArrayList<>();
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (texts.isEmpty()) return;
            setText(texts.get(index));
            index = (index + 1) % texts.size();
            postDelayed(this, INTERVAL);
        }
    };

    /**
     * The library's MarqueeView is a ViewFlipper that flips with an animation and reads attributes
     * such as mvInterval; this one reads none, so the interval stays at 3000 ms.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void startWithList(List<String> list) {
        removeCallbacks(next);
        texts.clear();
        texts.addAll(list);
        index = 0;
        next.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (!texts.isEmpty()) postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
