/*
 * Custom Toolbar that inflates its own layout with a back button, a title, a right icon, right
 * text and a bottom line. The constructor reads styled attributes to set these up, hiding the
 * right icon and text when none is given; the setters later change a view and record the new
 * value. Left clicks finish the hosting activity and then call leftAction; the right icon and the
 * right text both forward to the same rightAction.
 */
package com.ralberel.ShouJiShopkeeper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralberel.ShouJiShopkeeper.R;

/**
 * 自定义toolbar
 */

public class GNToolBar extends Toolbar {

    ImageButton ib_left, ib_right;
    public TextView tv_right;
    TextView tv_title;
    View line;
    private String mTitleText;
    private int mTitleTextColor;
    private int mTitleTextSize;
    private int leftIcon;
    private int rightIcon;
    private String rightText;
    private int rightTextColor;
    private boolean showLeftBtn;
    private boolean showBottomLine;
    /**
     * Optional callbacks; when null, a click does only the built-in work.
     */
    private XBToolBarInterface leftAction;
    private XBToolBarInterface rightAction;

    public XBToolBarInterface getLeftAction() {
        return leftAction;
    }

    public void setLeftAction(XBToolBarInterface leftAction) {
        this.leftAction = leftAction;
    }

    public XBToolBarInterface getRightAction() {
        return rightAction;
    }

    public void setRightAction(XBToolBarInterface rightAction) {
        this.rightAction = rightAction;
    }

    public GNToolBar(Context context) {
        this(context, null);
    }

    public GNToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GNToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this toolbar (third argument true), so the returned view is the toolbar
        // itself and the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.my_toolbar, this, true);
        ib_left = (ImageButton) view.findViewById(R.id.ib_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        ib_right = (ImageButton) view.findViewById(R.id.ib_right);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        line = view.findViewById(R.id.line);
        // Defaults when an attribute is absent: black title and right text, title size 18, go_back
        // left icon, no right icon, no right text, left button shown, bottom line hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GNToolBar, defStyleAttr, 0);
        mTitleText = typedArray.getString(R.styleable.GNToolBar_gnTitleText);
        mTitleTextColor = typedArray.getColor(R.styleable.GNToolBar_gnTitleTextColor, Color.BLACK);
        mTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.GNToolBar_gnTitleTextSize, 18);
        leftIcon = typedArray.getResourceId(R.styleable.GNToolBar_gnLeftIcon, R.mipmap.go_back);
        rightIcon = typedArray.getResourceId(R.styleable.GNToolBar_gnRightIcon, 0);
        rightText = typedArray.getString(R.styleable.GNToolBar_gnRightText);
        rightTextColor = typedArray.getColor(R.styleable.GNToolBar_gnRightTextColor, Color.BLACK);
        showLeftBtn = typedArray.getBoolean(R.styleable.GNToolBar_gnShowLeftBtn, true);
        showBottomLine = typedArray.getBoolean(R.styleable.GNToolBar_gnShowBottomLine, false);
        tv_title.setText(mTitleText);
        tv_title.setTextColor(mTitleTextColor);
        // The attribute gives pixels; the default 18 is in sp.
        tv_title.setTextSize(typedArray.hasValue(R.styleable.GNToolBar_gnTitleTextSize) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        ib_left.setImageResource(leftIcon);
        ib_left.setVisibility(showLeftBtn ? VISIBLE : GONE);
        line.setVisibility(showBottomLine ? VISIBLE : GONE);
        // Right text size is fixed at 17 sp and has no attribute.
        tv_right.setTextSize(17);
        // A right icon resource of 0 means none was set, so the button is hidden.
        if (rightIcon == 0) {
            ib_right.setVisibility(GONE);
        } else {
            ib_right.setVisibility(VISIBLE);
            ib_right.setImageResource(rightIcon);
        }
        // Right text shows only when the attribute is present, and its color is applied only on
        // this path.
        if (rightText == null) {
            tv_right.setVisibility(GONE);
        } else {
            tv_right.setVisibility(VISIBLE);
            tv_right.setText(rightText);
            tv_right.setTextColor(rightTextColor);
        }
        // getContext() must be an Activity, or the cast throws ClassCastException; leftAction runs
        // only after finish has already been requested.
        ib_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
                if (leftAction != null)
                    leftAction.click(v);
            }
        });
        // The icon and the text share rightAction, so one callback serves whichever of the two is
        // visible.
        ib_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightAction != null)
                    rightAction.click(v);
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightAction != null)
                    rightAction.click(v);
            }
        });
        // Recycled last because hasValue was still read from it when sizing the title.
        typedArray.recycle();
    }


    /**
     * A null title leaves the displayed text as it was but still stores null in the field.
     */
    public void setmTitleText(String mTitleText) {
        if (mTitleText != null)
            tv_title.setText(mTitleText);
        this.mTitleText = mTitleText;
    }

    public void setmTitleTextColor(int mTitleTextColor) {
        tv_title.setTextColor(mTitleTextColor);
        this.mTitleTextColor = mTitleTextColor;
    }

    /**
     * TextView.setTextSize(float) uses sp, unlike the pixel value read from the attribute in the
     * constructor; setmTitleTextSize(18) gives 18 sp.
     */
    public void setmTitleTextSize(int mTitleTextSize) {
        tv_title.setTextSize(mTitleTextSize);
        this.mTitleTextSize = mTitleTextSize;
    }

    public void setLeftIcon(int leftIcon) {
        ib_left.setImageResource(leftIcon);
        this.leftIcon = leftIcon;
    }

    /**
     * Always shows the button, even when rightIcon is 0.
     */
    public void setRightIcon(int rightIcon) {
        ib_right.setVisibility(VISIBLE);
        ib_right.setImageResource(rightIcon);
        this.rightIcon = rightIcon;
    }

    /**
     * Non-null text is shown with the current rightTextColor; null stores null but leaves the view
     * as it was, old text included.
     */
    public void setRightText(String rightText) {
        if (rightText != null) {
            tv_right.setText(rightText);
            tv_right.setTextColor(rightTextColor);
            tv_right.setVisibility(VISIBLE);
        }
        this.rightText = rightText;
    }

    public void setRightTextColor(int rightTextColor) {
        tv_right.setTextColor(rightTextColor);
        this.rightTextColor = rightTextColor;
    }

    public void setShowLeftBtn(boolean showLeftBtn) {
        ib_left.setVisibility(showLeftBtn ? VISIBLE : GONE);
        this.showLeftBtn = showLeftBtn;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        line.setVisibility(showBottomLine ? VISIBLE : GONE);
        this.showBottomLine = showBottomLine;
    }

    public interface XBToolBarInterface {
        void click(View view);
    }
}
