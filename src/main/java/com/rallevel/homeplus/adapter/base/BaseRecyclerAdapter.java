/*
 * Base class for RecyclerView adapters with a single row layout, which getLayoutId supplies and
 * subclasses fill through convert. The layout id doubles as the view type, so onCreateViewHolder
 * inflates it directly from viewType. Every created holder gets the shared click and long-click
 * handlers. Those handlers subtract headerCount from the adapter position before reading items, so
 * listeners receive positions offset by the header count. RecyclerHolder caches child views by id.
 */
package com.rallevel.homeplus.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.RecyclerHolder> {
    protected Context context;
    protected List<T> items;

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private int layoutId;
    /**
     * Number of positions before the first item; the click handlers subtract it from the adapter
     * position.
     */
    private int headerCount = 0;

    public BaseRecyclerAdapter(@NonNull Context context, @NonNull int headerCount) {
        this.context = context;
        this.headerCount = headerCount;
        // getLayoutId runs inside this constructor, before subclass fields are assigned, so
        // overrides must not depend on those fields.
        this.layoutId = getLayoutId();
        this.items = new ArrayList<>();
    }

    public final T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the layout id as the view type lets onCreateViewHolder inflate from viewType
        // without a lookup table.
        return this.layoutId;
    }

    public abstract int getLayoutId();

    public final List<T> getItems() {
        return this.items;
    }

    public final void setItems(@NonNull List<T> items) {
        // Keeps the given list object itself and does not notify the view, unlike replaceItems.
        this.items = items;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // the view type is the layout resource id
        RecyclerHolder ret = RecyclerHolder.create(context, parent, viewType);
        this.bindListeners(ret);
        return ret;
    }

    public void addItems(@NonNull Collection<? extends T> items) {
        if (this.items != null) {
            // Appends without notifying the view.
            this.items.addAll(items);
        }
    }

    public final void replaceItems(@NonNull List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    private void bindListeners(RecyclerHolder holder) {
        // The tag lets the shared handlers recover the holder from the clicked view.
        holder.getConvertView().setTag(holder);
        holder.getConvertView().setOnClickListener(onItemClickHandler);
        holder.getConvertView().setOnLongClickListener(onItemLongClickHandler);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // Binds by the raw position, with no header offset applied.
        convert(holder, items.get(position), position);
    }

    public final void setOnItemClickListener(@NonNull OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public abstract void convert(RecyclerHolder holder, T item, int position);

    private View.OnClickListener onItemClickHandler = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (BaseRecyclerAdapter.this.clickListener != null) {
                RecyclerHolder holder = (RecyclerHolder) v.getTag();
                // Example: with headerCount 1, adapter position 3 maps to items index 2, and
                // position 0 gives -1, which is ignored below.
                int position = holder.getAdapterPosition() - headerCount ;

                if (position  < 0){
                    // The exit and tracking calls are repeated on this early return, so every
                    // enter call gets its matching exit.
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                BaseRecyclerAdapter.this.clickListener.onItemClick(v, holder, BaseRecyclerAdapter.this.items.get(position), position);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private View.OnLongClickListener onItemLongClickHandler = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            NBSActionInstrumentation.onLongClickEventEnter(v, this);
            if (BaseRecyclerAdapter.this.longClickListener != null) {
                RecyclerHolder holder = (RecyclerHolder) v.getTag();
                int position = holder.getAdapterPosition();
                // Returns the listener's result so the framework knows whether the long press was
                // consumed.
                boolean handled = BaseRecyclerAdapter.this.longClickListener.onItemLongClick(v, holder, BaseRecyclerAdapter.this.items.get(position - headerCount), position - headerCount);
                NBSActionInstrumentation.onLongClickEventExit();
                return handled;
            } else {
                NBSActionInstrumentation.onLongClickEventExit();
                // With no listener set, the long press is reported as unhandled.
                return false;
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position);
    }


    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> views;
        private View convertView;

        private RecyclerHolder(View convertView, int layoutId) {
            super(convertView);
            this.convertView = convertView;
            this.views = new SparseArray();
        }

        private static RecyclerHolder create(Context context, ViewGroup parent, int resId) {
            View item = LayoutInflater.from(context).inflate(resId, parent, false);
            return new RecyclerHolder(item, resId);
        }

        public View getConvertView() {
            return this.convertView;
        }

        /**
         * The unchecked cast means a wrong view type fails with a ClassCastException where the
         * caller assigns the result.
         */
        public <V extends View> V getView(int viewId) {
            View view = this.views.get(viewId);
            if (view == null) {
                view = this.convertView.findViewById(viewId);
                // Caches the lookup so each id is searched only once per holder.
                this.views.put(viewId, view);
            }

            return (V) view;
        }
    }

}
