/*
 * Maps an order status code to what an order row shows. It calls the listener once, synchronously,
 * with the label, whether each of the two buttons is visible, and the two button texts.
 */
package com.ralberel.ShouJiShopkeeper.utils;

/**
 * 订单状态显示：状态文字和两个按钮的显示与文字
 */
public class StateUtils {

    public static void getShowState(int status, OnStateListener listener) {
        // For example, 2000 gives 待履约 with both buttons shown, while 1000 shows only the first
        // button, with the text 取消订单. An unknown code gives an empty label and hides both buttons.
        switch (status) {
            case 1000://审核中
                listener.onState("审核中", true, false, "取消订单", "");
                break;
            case 1500://待收款
                listener.onState("待收款", true, false, "复制客服微信", "");
                break;
            case 2000://待履约
                listener.onState("待履约", true, true, "不卖了", "申请延长履约期");
                break;
            case 2100://已逾期
                listener.onState("已逾期", true, true, "不卖了", "申请延长履约期");
                break;
            case 3000://审核不通过
                listener.onState("审核不通过", false, false, "", "");
                break;
            case 4000://已完成
                listener.onState("已完成", false, false, "", "");
                break;
            case 5000://已取消
                listener.onState("已取消", false, false, "", "");
                break;
            default:
                listener.onState("", false, false, "", "");
                break;
        }
    }

    public interface OnStateListener {
        void onState(String stateStr, boolean agreeShow, boolean refuseShow, String agreeStr, String refuseStr);
    }
}
