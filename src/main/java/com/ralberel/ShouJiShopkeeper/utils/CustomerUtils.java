/*
 * Opens CustomerActivity with a customer-service contact, taking the WeChat id and the QR image
 * address from a CustomerModel.
 */
package com.ralberel.ShouJiShopkeeper.utils;

import android.content.Context;
import android.content.Intent;

import com.ralberel.ShouJiShopkeeper.activity.person.CustomerActivity;

public class CustomerUtils {

    /**
     * 客服信息：微信号和二维码图片的地址
     */
    public static class CustomerModel {
        private String weixin;
        private String wxqr;

        public String getWeixin() {
            return weixin;
        }

        public String getWxqr() {
            return wxqr;
        }
    }

    public static void contactCustomer(Context context, CustomerModel model) {
        // The extra keys are weixin and wxQr; the receiving screen must read exactly these names,
        // including the capital Q.
        context.startActivity(new Intent(context, CustomerActivity.class)
                .putExtra("weixin", model.getWeixin())
                .putExtra("wxQr", model.getWxqr()));
    }
}
