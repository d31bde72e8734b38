/*
 * Binds secondary-account beans to rows with a name and a selection mark, which shows only when
 * isSelect() is true. Rows are recycled through a ViewHolder tag, so their views are looked up
 * once per inflated row. The adapter handles no clicks. The list is kept by reference, so changes
 * the caller makes to it show once the adapter is notified.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSmallToGameBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 登录时的小号选择列表：小号名称与选中标记
 */
public class XXYSmallToGameAdapter extends BaseAdapter {
    private Context mContext;
    private List<XXYSmallToGameBean> data;

    public XXYSmallToGameAdapter(Context context, List<XXYSmallToGameBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(MResource.getLayoutId("xxy_item_small_to_game"), parent, false);
            holder = new ViewHolder();
            holder.xxy_item_small_to_game_name = convertView.findViewById(MResource.getViewId("xxy_item_small_to_game_name"));
            holder.xxy_item_small_to_game_select = convertView.findViewById(MResource.getViewId("xxy_item_small_to_game_select"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XXYSmallToGameBean bean = data.get(position);
        holder.xxy_item_small_to_game_name.setText(bean.getmName());
        // Rebound on every call, so a recycled row never keeps the mark of the position it showed
        // before.
        holder.xxy_item_small_to_game_select.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView xxy_item_small_to_game_name;
        TextView xxy_item_small_to_game_select;
    }
}
