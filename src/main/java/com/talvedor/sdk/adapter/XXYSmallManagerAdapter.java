/*
 * Binds a list of secondary-account beans to rows that show the name, a current-login mark, a
 * default mark, and edit, delete and switch buttons. getView inflates a row only when no recycled
 * view is offered and caches its views in a ViewHolder tag. It then rebinds the text, marks and
 * click handlers for the given position. Button clicks are not acted on here; each one passes its
 * row position to the XXYManagerCall given to the constructor.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 小号管理列表：小号名称、当前/默认标记，以及修改、删除、切换按钮(经XXYManagerCall回调位置)
 */
public class XXYSmallManagerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, not copied, so changes the caller makes to the list show once the adapter
     * is notified.
     */
    private List<XXYSmallListBean> data;
    private XXYManagerCall managerCall;

    public XXYSmallManagerAdapter(Context context, List<XXYSmallListBean> data, XXYManagerCall managerCall) {
        this.mContext = context;
        this.data = data;
        this.managerCall = managerCall;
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
        // Ids are positions, so they shift when rows are removed: after deleting row 0, the former
        // row 1 has id 0.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen once per row view; a recycled view reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(MResource.getLayoutId("xxy_item_small_manager"), parent, false);
            holder = new ViewHolder();
            holder.xxy_item_small_name = convertView.findViewById(MResource.getViewId("xxy_item_small_name"));
            holder.xxy_item_small_current = convertView.findViewById(MResource.getViewId("xxy_item_small_current"));
            holder.xxy_item_small_default = convertView.findViewById(MResource.getViewId("xxy_item_small_default"));
            holder.xxy_item_small_edit = convertView.findViewById(MResource.getViewId("xxy_item_small_edit"));
            holder.xxy_item_small_del = convertView.findViewById(MResource.getViewId("xxy_item_small_del"));
            holder.xxy_item_small_change = convertView.findViewById(MResource.getViewId("xxy_item_small_change"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XXYSmallListBean bean = data.get(position);
        holder.xxy_item_small_name.setText(bean.getmName());
        // GONE rather than INVISIBLE, so a hidden mark takes no space in the row.
        holder.xxy_item_small_current.setVisibility(bean.isCurrentLogin() ? View.VISIBLE : View.GONE);
        // isDefault() returns an int: only 1 shows the mark, and any other value hides it.
        holder.xxy_item_small_default.setVisibility(bean.isDefault() == 1 ? View.VISIBLE : View.GONE);
        // Handlers are set again on every bind, because a recycled row may have shown another
        // position. Each handler captures the position being bound now.
        holder.xxy_item_small_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managerCall.onManagerEdit(position);
            }
        });
        holder.xxy_item_small_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managerCall.onManagerDel(position);
            }
        });
        holder.xxy_item_small_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managerCall.onManagerChange(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView xxy_item_small_name;
        TextView xxy_item_small_current;
        TextView xxy_item_small_default;
        TextView xxy_item_small_edit;
        TextView xxy_item_small_del;
        TextView xxy_item_small_change;
    }

    /**
     * 行内按钮回调，参数为行位置
     */
    public interface XXYManagerCall {
        void onManagerEdit(int position);

        void onManagerDel(int position);

        void onManagerChange(int position);
    }
}
