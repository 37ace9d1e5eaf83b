/*
 * Binds one certification item per row: name, cover image URL and remark, then a state label whose
 * text, background and text colour all come from the item's status code.
 */
package com.ralberel.ShouJiShopkeeper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.model.AuthModel;

import java.util.List;

/**
 * @describe 认证适配器
 */
public class AuthAdapter extends CommonAdapter<AuthModel.AuthDataModel> {
    public AuthAdapter(Context context, List<AuthModel.AuthDataModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, AuthModel.AuthDataModel authModel) {
        holder.setText(R.id.tvName, authModel.getName());
        holder.setImageUrl(R.id.ivCover, authModel.getImgurl());
        holder.setText(R.id.tvRemark, authModel.getRemark());
        // Status 1 shows 未认证, 2 审核中, 3 认证成功 and 4 认证失败. Statuses 1 and 4 share the same
        // background. Any other status leaves the text empty, with no background.
        int background = 0;
        // Text colour defaults to white, so an unknown status keeps white text on no background.
        int color = R.color.whiteColor;
        String state = "";
        switch (authModel.getStatus()) {
            case 1:
                state = "未认证";
                background = R.drawable.shape_cert_state_no;
                color = R.color.whiteColor;
                break;
            case 2:
                state = "审核中";
                background = R.drawable.shape_cert_state_checking;
                color = R.color.whiteColor;
                break;
            case 3:
                state = "认证成功";
                background = R.drawable.shape_cert_state_success;
                // Only the success state switches the text to green; every other listed state uses
                // white.
                color = R.color.greenColor;
                break;
            case 4:
                state = "认证失败";
                background = R.drawable.shape_cert_state_no;
                color = R.color.whiteColor;
                break;
        }
        TextView tvState = holder.getView(R.id.tvState);
        // color and background both hold resource ids, so the colour is resolved through the
        // context's resources while the background id is set directly.
        tvState.setTextColor(context.getResources().getColor(color));
        tvState.setBackgroundResource(background);
        tvState.setText(state);
    }
}
