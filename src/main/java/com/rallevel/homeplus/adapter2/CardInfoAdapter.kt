/*
 * Lists the cards or coupons delivered for an order distribution. Each row shows the amount, the
 * card number and an optional password, with buttons that copy the number or the password to the
 * clipboard. Visibility of the price and password rows is set again on every bind, so a recycled
 * view never keeps the previous item's state.
 */
package com.rallevel.homeplus.adapter2

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter
import com.rallevel.homeplus.entity.mine.OrderDistributionEntity

/**
 * 卡交付下的卡信息adapter
 */
class CardInfoAdapter(context: Context, headerCount: Int) : BaseRecyclerAdapter<OrderDistributionEntity.DisGoodsBean>(context, headerCount) {

    override fun convert(holder: RecyclerHolder, data: OrderDistributionEntity.DisGoodsBean, position: Int) {
        val mTvCardValue = holder.getView<TextView>(R.id.tv_item_price)
        val mTvCardNo = holder.getView<TextView>(R.id.tv_item_cardNumber)
        val mTvCardPwd = holder.getView<TextView>(R.id.tv_item_cardPassword)
        val copyCard = holder.getView<TextView>(R.id.tv_item_copyCard)
        val copyPwd = holder.getView<TextView>(R.id.tv_item_copyPwd)

        val mLlCardValue = holder.getView<LinearLayout>(R.id.ll_item_cardPrice)
        val mLlCardPwd = holder.getView<LinearLayout>(R.id.ll_item_cardPwd)

        // The price row hides only when amount is exactly 0.0; any other value, negatives
        // included, is shown with a ¥ prefix, so 50.0 displays as "¥50.0".
        mLlCardValue.visibility = if (data.amount == 0.0) View.GONE else View.VISIBLE
        mLlCardPwd.visibility = if (ObjectUtils.isEmpty(data.cardPassword)) View.GONE else View.VISIBLE
        mTvCardValue.text = "¥" + data.amount
        mTvCardNo.text = data.cardNo
        mTvCardPwd.text = data.cardPassword

        // Both copy buttons read back the TextView text set just above, so they copy exactly what
        // the row displays.
        copyCard.setOnClickListener { copyToClipboard(context, mTvCardNo.text.toString(), "卡号/优惠券编号") }
        copyPwd.setOnClickListener { copyToClipboard(context, mTvCardPwd.text.toString(), "卡密") }
    }

    override fun getLayoutId(): Int = R.layout.item_card_info

    /**
     * Does nothing unless the adapter's context is an Activity: in that case nothing is written to
     * the clipboard and no toast appears. The clip label is always "code", and the toast joins
     * toastMessage to a fixed "copied to clipboard" suffix.
     */
    private fun copyToClipboard(context: Context, content: String, toastMessage: String) {
        if (context is Activity) {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("code", content))
            ToastUtils.showShort(toastMessage + "已复制到剪贴板")
        }
    }
}
