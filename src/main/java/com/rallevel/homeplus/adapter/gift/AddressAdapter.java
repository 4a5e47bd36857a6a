/*
 * Shows a list of address entities as one text row each, filled with the entry's project alias.
 * The list is taken at construction and kept by reference, so later changes to it appear only
 * after the caller notifies the adapter.
 */
package com.rallevel.homeplus.adapter.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.mine.MyAddressEntity;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    Context context;
    List<MyAddressEntity> addresses;

    public AddressAdapter(Context context,List<MyAddressEntity> addresses){
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder made on first inflation rides on the view's tag, so reused rows skip the
        // lookup.
        AddressViewHolder addressViewHolder;
        if (convertView == null) {
            addressViewHolder = new AddressViewHolder();
            convertView = View.inflate(context, R.layout.item_address, null);
            addressViewHolder.addressText = convertView.findViewById(R.id.content);
            convertView.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) convertView.getTag();
        }
        MyAddressEntity address = addresses.get(position);
        // The alias is set on every bind, overwriting what a reused row showed before.
        addressViewHolder.addressText.setText(address.getProjectAlias());
        return convertView;
    }

    class AddressViewHolder {
        TextView addressText;
    }
}
