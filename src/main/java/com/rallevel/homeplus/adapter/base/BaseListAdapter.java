/*
 * Base class for list-view adapters that inflate one layout per row and let subclasses fill it
 * through convert. Rows are kept in a list that the adapter owns and that is capped at 1000
 * entries. setItems and addItems copy their input into it, drop the oldest entries beyond the cap
 * and then notify the view. getView reuses the ItemHolder of a recycled row, and that holder
 * caches child views by id.
 */
package com.rallevel.homeplus.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class BaseListAdapter<E> extends BaseAdapter{

    protected Context context;
    private int layoutId;
    /**
     * Upper bound on held rows, enforced by trimToMaxSize after every setItems or addItems.
     */
    private int maxSize = 1000;
    public List<E> items;
    private final Object lock;

    public BaseListAdapter(Context context, int layoutId, List<E> items) {
        // The adapter keeps its own list, and setItems copies into it rather than keeping the
        // caller's list.
        this.items = new ArrayList<>();
        this.lock = new Object();
        this.context = context;
        this.layoutId = layoutId;
        this.setItems(items);
    }

    private void trimToMaxSize() {
        int size = this.items.size();
        if (size > this.maxSize) {
            // With 1200 items this keeps indices 200..1199. The oldest items are removed from
            // the same list, so it stays a plain list and does not keep them.
            this.items.subList(0, size - this.maxSize).clear();
        }
        // Notifies even when nothing was trimmed, so every setItems or addItems refreshes the
        // view.
        this.notifyDataSetChanged();
    }

    public void setItems(List<E> items) {
        synchronized(this.lock) {
            if (items == null) {
                // A null argument is treated as empty and clears all rows.
                items = new ArrayList();
            }
        }

        this.items.clear();
        this.items.addAll(items);
        this.trimToMaxSize();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public E getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = ItemHolder.obtain(this.context, this.layoutId, convertView, parent);
        this.convert(holder, this.getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ItemHolder holder, E item, int position);

    public List<E> getItems() {
        return this.items;
    }

    public void addItems(Collection<? extends E> items) {
        synchronized(this.lock) {
            if (this.items != null) {
                this.items.addAll(items);
                this.trimToMaxSize();
            }

        }
    }

    public static class ItemHolder {
        private SparseArray<View> views;
        private View convertView;

        private ItemHolder(Context context, int layoutId, ViewGroup parent) {
            // Inflated with the parent for layout params but not attached, because the list view
            // attaches the returned view itself.
            this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // The tag links the row view back to this holder so that obtain can reuse it when the
            // view is recycled.
            this.convertView.setTag(this);
            this.views = new SparseArray();
            new HashMap();
        }

        public static ItemHolder obtain(Context context, int layoutId, View convertView, ViewGroup parent) {
            // A recycled view must carry the ItemHolder tag that the constructor set.
            return convertView == null ? new ItemHolder(context, layoutId, parent) : (ItemHolder)convertView.getTag();
        }

        public View getConvertView() {
            return this.convertView;
        }

        public View findView(int viewId) {
            View view = this.views.get(viewId);
            if (view == null) {
                view = this.convertView.findViewById(viewId);
                // Caches the found view so that later calls for the same id skip findViewById.
                this.views.append(viewId, view);
            }

            return view;
        }
    }
}
