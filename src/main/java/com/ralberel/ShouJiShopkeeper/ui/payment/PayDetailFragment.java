/*
 * Shows a payment confirmation dialog built in code: the amount, the product name, and one button
 * per payment channel. newInstance stores all three in the arguments bundle, which the system
 * keeps when it recreates the fragment, and onCreateView reads them back from there. The listener
 * must be set through setOnSelectFinishedListener before a channel is tapped. A tap passes that
 * channel's PaymentModel to the listener and closes the dialog.
 */
package com.ralberel.ShouJiShopkeeper.ui.payment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付详情：显示金额、商品和支付渠道，选择渠道后回调并关闭
 */
public class PayDetailFragment extends DialogFragment {

    /**
     * Not part of the arguments; it lives only on this instance.
     */
    SelectFinishedListener listener = null;

    public static PayDetailFragment newInstance(String payMoney, String productName, List<PaymentModel> channels) {
        PayDetailFragment fragment = new PayDetailFragment();
        Bundle args = new Bundle();
        args.putString("payMoney", payMoney);
        args.putString("productName", productName);
        // Copied into an ArrayList, which is Serializable, so callers may pass any List.
        // PaymentModel is Serializable as well.
        args.putSerializable("channels", new ArrayList<>(channels));
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSelectFinishedListener(SelectFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("确认支付");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, not dp.
        layout.setPadding(40, 20, 40, 20);
        // For example, a payMoney of "99.00" is shown as ￥99.00 at size 28.
        layout.addView(text("￥" + getArguments().getString("payMoney"), 28));
        layout.addView(text(getArguments().getString("productName"), 16));
        layout.addView(text("选择支付方式", 14));
        // The cast is unchecked. It holds because newInstance stored an ArrayList of PaymentModel
        // under this key.
        for (final PaymentModel model : (List<PaymentModel>) getArguments().getSerializable("channels")) {
            Button button = new Button(getActivity());
            button.setText(model.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(model);
                    dismiss();
                }
            });
            layout.addView(button);
        }
        return layout;
    }

    private TextView text(String str, int size) {
        TextView textView = new TextView(getActivity());
        textView.setText(str);
        // With a single argument, setTextSize treats the size as sp.
        textView.setTextSize(size);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 10, 0, 10);
        return textView;
    }

    public interface SelectFinishedListener {
        void onClick(PaymentModel paymentModel);
    }
}
