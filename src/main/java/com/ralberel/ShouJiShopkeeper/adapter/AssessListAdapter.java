/*
 * Binds one phone entry per row: cover image, name, the highest recycle price and the recycled
 * count.
 */
package com.ralberel.ShouJiShopkeeper.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.model.PhoneModel;
import com.ralberel.ShouJiShopkeeper.utils.glide.GlideUtils;

import java.util.List;

public class AssessListAdapter extends CommonAdapter<PhoneModel.PhoneDataModel> {
    public AssessListAdapter(Context context, List<PhoneModel.PhoneDataModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, PhoneModel.PhoneDataModel phoneDataModel) {
        ImageView imgV = holder.getView(R.id.ivCover);
        // The cover is loaded through GlideUtils.intoDefault, with R.mipmap.icon_ph passed as its
        // default resource.
        GlideUtils.intoDefault(context, phoneDataModel.getImg(), imgV, R.mipmap.icon_ph);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        TextView tvCount = holder.getView(R.id.tvCount);
        // Html.fromHtml wraps only the number in a font tag, so a money value of 800 shows the
        // label in the normal colour and 800 in #00a2e8.
        tvPrice.setText(Html.fromHtml("最高回收价¥ <font color=\"#00a2e8\">" + phoneDataModel.getMoney() + "</font>"));
        tvCount.setText(Html.fromHtml("已回收数量 <font color=\"#00a2e8\">" + phoneDataModel.getCount() + "</font>"));
        holder.setText(R.id.tvName, phoneDataModel.getDisplayname());
    }
}
