/*
 * Binds each tenant's name, ID card number and mobile number into a tenant_item_layout row through
 * BaseRecyclerAdapter's convert and getLayoutId pair. The only interaction is the delete icon,
 * which passes the item and its position to the ItemClickListener supplied at construction.
 */
package com.rallevel.homeplus.adapter.house;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.house.TenantEntity;
import com.rallevel.homeplus.utils.listener.ItemClickListener;

public class TenantAdapter extends BaseRecyclerAdapter<TenantEntity> {
    /**
     * May be null, in which case delete taps are ignored.
     */
    private ItemClickListener<TenantEntity> listener;

    /**
     * headerCount is passed unchanged to the base adapter.
     */
    public TenantAdapter(@NonNull Context context, int headerCount, ItemClickListener<TenantEntity> listener) {
        super(context, headerCount);
        this.listener = listener;
    }

    @Override
    public void convert(RecyclerHolder holder, final TenantEntity item, final int position) {

        TextView name = ((TextView) holder.getView(R.id.tv_my_tenant_name));
        TextView idCard = ((TextView) holder.getView(R.id.tv_my_tenant_idcard));
        TextView phone = ((TextView) holder.getView(R.id.tv_my_tenant_phone));
        ImageView delete = ((ImageView) holder.getView(R.id.iv_delete));
        name.setText(item.customerName);
        idCard.setText(item.idCard);
        phone.setText(item.mobileNum);
        // The delete icon uses the generic item-click callback, so the listener receives delete
        // requests through onItemClick with the position captured at bind time.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(item, position);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.tenant_item_layout;
    }

}
