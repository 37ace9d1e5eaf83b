/*
 * Binds one recycle order per row: cover image, recycle and prepayment amounts, order date and
 * order number with fixed labels, and a status label chosen from the numeric loan status.
 */
package com.ralberel.ShouJiShopkeeper.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.model.RecycleModel;
import com.ralberel.ShouJiShopkeeper.utils.glide.GlideUtils;

import java.util.List;

public class RecycleAdapter extends CommonAdapter<RecycleModel.RecycleDataModel>{
    public RecycleAdapter(Context context, List<RecycleModel.RecycleDataModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, RecycleModel.RecycleDataModel recycleDataModel) {
        ImageView imgV=holder.getView(R.id.ivCover);
        GlideUtils.intoDefault(context, recycleDataModel.getImg(), imgV,R.mipmap.icon_ph);
        holder.setText(R.id.tvMoney,"回收金额："+"\u00A5"+recycleDataModel.getLoanmoney());
        holder.setText(R.id.tvPayment,"预付款金额："+"\u00A5"+recycleDataModel.getAdoptmoney());
        holder.setText(R.id.tvDate,"订单生成日期："+recycleDataModel.getLoandate());
        holder.setText(R.id.tvOrderNo,"回收编号："+recycleDataModel.getLoanno());
        // str starts empty so that an unmatched code still sets the state view, to an empty
        // string.
        String str = "";
        // Seven status codes map to labels, for example 1500 shows 待收款 and 2100 shows 已逾期; any
        // other code leaves the state text empty.
        switch (recycleDataModel.getLoanstatus()){
            case 3000://审核不通过
                str = "审核不通过";
                break;
            case 1500://待收款
                str = "待收款";
                break;
            case 4000://已完成
                str = "已完成";
                break;
            case 5000://已取消
                str = "已取消";
                break;
            case 1000://审核中
                str = "审核中";
                break;
            case 2100://已逾期
                str = "已逾期";
                break;
            case 2000://待履约
                str = "待履约";
                break;
        }
        holder.setText(R.id.tvState,str);
    }
}
