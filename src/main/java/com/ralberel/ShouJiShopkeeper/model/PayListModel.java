/*
 * Serializable holder for a list of PaymentModel entries under channellist; the getter returns the
 * stored list, which is null until set.
 */
package com.ralberel.ShouJiShopkeeper.model;

import com.ralberel.ShouJiShopkeeper.ui.payment.PaymentModel;

import java.io.Serializable;
import java.util.List;

/**
 * 支付方式
 */

public class PayListModel implements Serializable {
    private List<PaymentModel> channellist;

    public List<PaymentModel> getChannellist() {
        return channellist;
    }

    public void setChannellist(List<PaymentModel> channellist) {
        this.channellist = channellist;
    }
}
