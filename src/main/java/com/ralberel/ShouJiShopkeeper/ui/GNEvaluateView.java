/*
 * Custom LinearLayout for one check row: a title, a content line and a progress icon.
 * startAnimation shows the progress image rotating clockwise with a 1000 ms duration. loadSuccess
 * stops the rotation and swaps in the ok image.
 */
package com.ralberel.ShouJiShopkeeper.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.ShouJiShopkeeper.R;

/**
 *  检测项展示样式
 */
public class GNEvaluateView extends LinearLayout {
    private TextView tvName, tvContent;
    private ImageView ivProgress;
    /**
     * Loaded once in the constructor and reused by every startAnimation call.
     */
    private Animation animation;
    Context mContext;

    public GNEvaluateView(Context context) {
        this(context, null);
    }

    public GNEvaluateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GNEvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
        animation.setDuration(1000);
        initView(context);
    }

    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_evaluate_view, this);
        tvName = (TextView) findViewById(R.id.tv_check_title);
        tvContent = (TextView) findViewById(R.id.tv_check_content);
        ivProgress = (ImageView) findViewById(R.id.iv_progress_ok);
    }

    /**
     * Clearing first stops the rotation, so the ok image is not left spinning.
     */
    public void loadSuccess() {
        ivProgress.clearAnimation();
        ivProgress.setImageResource(R.mipmap.ok);
    }

    /**
     * Can be called again after loadSuccess to restart the spinner.
     */
    public void startAnimation() {
        ivProgress.setImageResource(R.mipmap.check_progress);
        ivProgress.startAnimation(animation);
    }

    /**
     * Only the content text changes; the title and icon are untouched.
     */
    public void setCheckContent(CharSequence content) {
        tvContent.setText(content);
    }

    public void setCheckTitle(CharSequence s) {
        tvName.setText(s);
    }
}
