package com.ralberel.ShouJiShopkeeper.ui.payment;

import java.io.Serializable;

/**
 * 支付渠道：cid 3 支付宝，4 网页支付，5 微信支付
 */
public class PaymentModel implements Serializable {
    private int cid;
    private String name;
    private String weburl;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getWeburl() {
        return weburl;
    }
}
