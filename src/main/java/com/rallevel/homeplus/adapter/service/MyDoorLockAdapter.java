/*
 * Lists door-lock groups by house address, each with a nested RecyclerView of its locks driven by
 * LockAdapter. The DoorLockListener given to setListener is passed to each nested adapter when its
 * row binds. Rows bound before setListener keep the older listener until they are rebound.
 */
package com.rallevel.homeplus.adapter.service;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.service.NewMyDoorLockEntity;

public class MyDoorLockAdapter extends BaseQuickAdapter<NewMyDoorLockEntity, BaseViewHolder> {
    private DoorLockListener listener;

    public MyDoorLockAdapter() {
        super(R.layout.layout_my_door_lock_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMyDoorLockEntity item) {
        TextView tvAddress = ((TextView) helper.getView(R.id.tv_door_address));
        RecyclerView recyclerView = ((RecyclerView) helper.getView(R.id.recyclerview_door_lock));

        tvAddress.setText(item.getHouseAddress());
        // Vertical scrolling is turned off so the inner list doesn't scroll inside the outer one;
        // a new layout manager and adapter are created on every bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(new LockAdapter(listener, item.getLockList()));
    }

    public void setListener(DoorLockListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks for picking one lock, several locks, or one lock with an extra id; each also
     * carries the tenant id.
     */
    public interface DoorLockListener {
        void onLockSelected(String lockUuid, long tenantId);

        void onLocksSelected(String[] lockUuids, long tenantId);

        void onLockRangeSelected(String lockUuid, long id, long tenantId);
    }
}
