/*
 * Lists contract attachments, one row each, showing "下载" followed by the attachment name in
 * item_contract_enclosure.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.service.ContractDetailsEnclosureEntity;

/**
 * 合同-下载附件
 */
public class ContractEnclosureAdapter extends BaseRecyclerAdapter<ContractDetailsEnclosureEntity> {
    public ContractEnclosureAdapter(@NonNull Context context, int headerCount) {
        super(context, headerCount);
    }

    @Override
    public void convert(RecyclerHolder holder, ContractDetailsEnclosureEntity data, int position) {
        TextView tvName = holder.getView(R.id.tv_deduction);
        // The text view reuses the tv_deduction id from the layout, and the download prefix is
        // added to whatever getAttachment returns.
        tvName.setText(String.valueOf("下载" + data.getAttachment()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contract_enclosure;
    }
}
