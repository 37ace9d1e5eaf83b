/*
 * Grid adapter for picked images, backed by the caller's list, which it changes in place. While
 * showAll is false, position 0 is an add-image cell and each later cell shows list entry position
 * minus one with a delete icon; when showAll is true, every cell is an image. Deleting removes the
 * entry, resets showAll from the new size and redraws.
 */
package com.ralberel.ShouJiShopkeeper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.utils.glide.GlideUtils;

import java.io.File;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {
    Context context;
    List<ImageItem> list;
    /**
     * False means an extra leading add cell; the delete handler sets it true only when exactly
     * three images remain.
     */
    public boolean showAll=false;

    public PhotoSelectAdapter(Context context, List<ImageItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // For example, two images with showAll false give three cells, and three images with
        // showAll true also give three cells.
        return list.size() + (showAll ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so the content of convertView is never reused.
        ViewHolder viewHolder = new ViewHolder();
        convertView = View.inflate(context, R.layout.item_grid_useway, null);
        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv);
        viewHolder.imgDele = (ImageView) convertView.findViewById(R.id.iv_dele);
        convertView.setTag(viewHolder);
        if (!showAll) {
            if (position == 0) {
                viewHolder.imgDele.setVisibility(View.GONE);
                viewHolder.imageView.setImageResource(R.mipmap.add_img);
            }else {
                viewHolder.imgDele.setVisibility(View.VISIBLE);
                GlideUtils.into(context,new File(list.get(position-1).path),viewHolder.imageView);
            }
        } else {
            viewHolder.imgDele.setVisibility(View.VISIBLE);
            GlideUtils.into(context,new File(list.get(position).path),viewHolder.imageView);
        }
        viewHolder.imgDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showAll) {
                    list.remove(position);
                }else {
                    list.remove(position-1);
                }
                // Example: with three images and showAll true, deleting one leaves two, showAll
                // turns false and the add cell returns.
                showAll=list.size()==3;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView imgDele;
    }
}
