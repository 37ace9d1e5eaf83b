/*
 * Holds only the int loanid of an unfinished order.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;

/**
 * 未完成订单
 */

public class NoFinishModel implements Serializable {
    private int loanid;

    public int getLoanid() {
        return loanid;
    }
}
