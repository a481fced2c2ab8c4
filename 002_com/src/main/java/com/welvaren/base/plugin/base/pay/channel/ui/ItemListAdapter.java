/*
 * Shows CurrencyRegion entries as rows built by ItemViewHolder, each with the country name and a
 * check mark when the region is enabled.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvaren.base.plugin.base.region.CurrencyRegion;

import java.util.List;

/**
 * The adapter bind data object {@link CurrencyRegion} to {@link ItemViewHolder}
 *
 */

public class ItemListAdapter extends BaseAdapter {
    
    private Context context;
    private List<CurrencyRegion> items;

    public ItemListAdapter(Context context, List<CurrencyRegion> items) {
        this.context = context;
        // The caller's list itself is kept, not copied, so edits to it show up the next time rows
        // are drawn; a null list counts as empty.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public CurrencyRegion getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        
        // New rows keep their holder in the view tag so recycled rows reuse it.
        if (convertView == null){
            holder = new ItemViewHolder(context);
            convertView = holder.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        
        // A null list or a position past the end leaves the row's current content as it is.
        if (items != null && postion < items.size()){
            CurrencyRegion item = getItemAt(postion);
            holder.setTitle(item.getCountryName());
            holder.setChecked(item.isEnabled());
        }
        
        return convertView;
    }

}
