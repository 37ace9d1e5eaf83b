/*
 * Binds one message per row, copying its title, add date and content straight into three text
 * views with no formatting, so any change to those layout ids must be mirrored here.
 */
package com.ralberel.ShouJiShopkeeper.adapter;

import android.content.Context;

import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.model.MessageModel;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageModel.MessageDataModel> {
    public MessageAdapter(Context context, List<MessageModel.MessageDataModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MessageModel.MessageDataModel messageDataModel) {
        holder.setText(R.id.tvTitle, messageDataModel.getTitle());
        holder.setText(R.id.tvDate, messageDataModel.getAdddate());
        holder.setText(R.id.tvContent, messageDataModel.getContent());
    }
}
