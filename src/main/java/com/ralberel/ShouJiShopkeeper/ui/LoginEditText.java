package com.ralberel.ShouJiShopkeeper.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralberel.ShouJiShopkeeper.callback.OnTextChange;

/**
 * 登录注册页面的输入框
 */
public class LoginEditText extends AppCompatEditText implements OnTextChange {

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(getText());
    }
}
