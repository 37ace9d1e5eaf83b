/*
 * Custom FrameLayout showing a center status image ringed by three rotating images. Construction
 * inflates the layout, then loads three rotations and starts them at once. setStatus swaps the
 * center image and either restarts the rings or stops and hides them.
 */
package com.ralberel.ShouJiShopkeeper.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralberel.ShouJiShopkeeper.R;

/**
 *  检测状态旋转图标
 */
public class GNEvaluateRotateIcon extends FrameLayout {

    /**
     * Paired by index with imgs, so anims must have at least as many entries as imgs.
     */
    private Animation[] anims;
    private ImageView[] imgs;
    Context mContext;
    private ImageView ivSmall, ivMiddle, ivBig, ivBg;

    public GNEvaluateRotateIcon(@NonNull Context context) {
        this(context, null);
    }

    public GNEvaluateRotateIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GNEvaluateRotateIcon(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // initView must run before initAnimation, since initAnimation ends by iterating imgs,
        // which initView fills.
        initView(context);
        initAnimation();
    }

    void initAnimation() {
        // Each ring gets its own loaded Animation, so the durations set below do not overwrite
        // each other.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_clockwise);
        Animation animation1 = AnimationUtils.loadAnimation(mContext, R.anim.rotate_counterclockwise);
        Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.rotate_clockwise);
        // With imgs ordered big, middle, small: big spins clockwise over 1000 ms, middle
        // counterclockwise over 1500 ms, and small clockwise over 2300 ms.
        animation.setDuration(1000);
        animation1.setDuration(1500);
        animation2.setDuration(2300);
        anims = new Animation[]{animation, animation1, animation2};
        setAnimation();
    }

    private void setAnimation() {
        for (int i = 0; i < imgs.length; i++) {
            imgs[i].setVisibility(VISIBLE);
            imgs[i].startAnimation(anims[i]);
        }
    }

    private void closeAnimation() {
        for (ImageView img : imgs) {
            img.clearAnimation();
            img.setVisibility(GONE);
        }
    }

    /**
     * 1 shows the checking image and restarts the rings; 2 and 3 show the ok or fail image and
     * hide the rings; any other value changes nothing.
     */
    public void setStatus(int status) {
        switch (status) {
            case 1:
                ivBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.checking));
                setAnimation();
                break;
            case 2:
                ivBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.check_ok));
                closeAnimation();
                break;
            case 3:
                ivBg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.check_fail));
                closeAnimation();
                break;
        }

    }

    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_evaluate_icon, this);
        ivBg = (ImageView) findViewById(R.id.iv_cpu);
        ivBig = (ImageView) findViewById(R.id.view_first_ring);
        ivMiddle = (ImageView) findViewById(R.id.view_second_ring);
        ivSmall = (ImageView) findViewById(R.id.view_third_ring);
        imgs = new ImageView[]{ivBig, ivMiddle, ivSmall};
    }
}
