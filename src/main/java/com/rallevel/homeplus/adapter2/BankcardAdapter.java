/*
 * Fills one bank card row in the adapter_bankcard_item layout. It shows the bank name as stored,
 * the certType code turned into text by getCardTypeName, and the card number passed through
 * lastFourChars before display.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.utils.AppNavigator;

/**
 * 银行卡item adapter
 */
public class BankcardAdapter  extends BaseRecyclerAdapter<BankcardEntity> {

    /**
     * headerCount goes to the base adapter, which offsets click positions by it.
     */
    public BankcardAdapter(@NonNull Context context, @NonNull int headerCount) {
		super(context, headerCount);
	}

	@Override
	public void convert(RecyclerHolder holder, BankcardEntity item, int position) {
		TextView bankName = holder.getView(R.id.bankName);
		TextView bankType = holder.getView(R.id.bankType);
		TextView bankNo = holder.getView(R.id.bankNo);
		bankName.setText(item.bankName);
		bankType.setText(AppNavigator.getCardTypeName(item.certType));
		bankNo.setText(AppNavigator.lastFourChars(item.bankNo));
	}

	@Override
	public int getLayoutId() {
		return R.layout.adapter_bankcard_item;
	}

}
