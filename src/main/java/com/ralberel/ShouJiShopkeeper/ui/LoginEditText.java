/*
 * An AppCompatEditText that has only the constructor used when inflating from XML layouts, and
 * adds no behaviour.
 */
package com.ralberel.ShouJiShopkeeper.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 登录注册页面的输入框
 */
public class LoginEditText extends AppCompatEditText {

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
