// Stand-in for hongyang base-rvadapter (not served by any registry): only the members this app calls.
// a_2 is the decompiled name of MultiItemTypeAdapter: a(delegate) = addItemViewDelegate. Each row
// is drawn by the first added delegate that claims it.
package b.f.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import b.f.a.a.b.c_2;
import lib.adapter.recycler.delegate.base.ItemViewDelegate;
import lib.adapter.recycler.delegate.base.ViewHolder;

public class a_2<T> extends RecyclerView.Adapter<c_2> {

    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public a_2(Context context, List<T> datas) {
        mDatas = datas;
    }

    public a_2<T> a(final b.f.a.a.b.a_2<T> delegate) {
        delegates.add(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return delegate.a();
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return delegate.a(item, position);
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                delegate.a((c_2) holder, t, position);
            }
        });
        return this;
    }

    public a_2<T> a(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @Override
    public c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
        return new c_2(itemView);
    }

    @Override
    public void onBindViewHolder(c_2 holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
