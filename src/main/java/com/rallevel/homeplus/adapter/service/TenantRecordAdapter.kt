/*
 * Binds tenant registration records into rows showing name with gender, phone, check-in type and
 * registration status, plus a memo row for one status. Each of the four lines is a styled span: a
 * label in mainGrayFont, a 14dp space, then the value in subBackColor. The status text is looked
 * up by code in the flex value list passed to the constructor.
 */
package com.rallevel.homeplus.adapter.service

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter
import com.rallevel.homeplus.entity.others.FlexValuesEntity
import com.rallevel.homeplus.entity.service.TenantRecordEntity
import com.rallevel.homeplus.utils.FlexValueUtils

/**
 * 租客备案记录列表
 */
class TenantRecordAdapter(context: Context, headerCount: Int, private var recordTypeFlexList: List<FlexValuesEntity>)
    : BaseRecyclerAdapter<TenantRecordEntity>(context, headerCount) {

    override fun convert(holder: RecyclerHolder, data: TenantRecordEntity, position: Int) {
        val tendName = holder.getView<TextView>(R.id.tvTendName)
        val tendTel = holder.getView<TextView>(R.id.tvTendTel)
        val liveType = holder.getView<TextView>(R.id.tvInputPeople)
        val status = holder.getView<TextView>(R.id.tvReason)
        val statusLayout = holder.getView<RelativeLayout>(R.id.rlStatusLayout)
        val failReason = holder.getView<LinearLayout>(R.id.llMemo)
        val reason = holder.getView<TextView>(R.id.tvMemo)
        // Both parts use 14dp text, since setFontSize's second argument marks the size as dp.
        // Gender "1" shows 女; any other code, null included, shows 男.
        tendName.text = SpanUtils()
                .append("租客姓名").setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.mainGrayFont))
                .appendSpace(SizeUtils.dp2px(14F))
                .append(data.fullName + "（" + (if (data.gender.equals("1")) "女" else "男") + "）").setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.subBackColor))
                .create()

        // A null phone number becomes an empty string, so the value part is still appended after
        // the label.
        tendTel.text = SpanUtils()
                .append("手机号码").setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.mainGrayFont))
                .appendSpace(SizeUtils.dp2px(14F))
                .append(data.mobileNum ?: "").setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.subBackColor))
                .create()

        // Only sign "1" labels the tenant 签约人; every other value, null included, gives 入住人.
        liveType.text = SpanUtils()
                .append("入住类型").setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.mainGrayFont))
                .appendSpace(SizeUtils.dp2px(14F))
                .append(if (data.sign.equals("1")) "签约人" else "入住人").setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.subBackColor))
                .create()

        // The status code is translated through recordTypeFlexList, which is fixed when the
        // adapter is built.
        status.text = SpanUtils()
                .append("备案状态").setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.mainGrayFont))
                .appendSpace(SizeUtils.dp2px(14F))
                .append(FlexValueUtils.codeToName(data.status, recordTypeFlexList)).setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.subBackColor))
                .create()

        // Only status "03" shows the memo row with the record's message; every other status hides
        // it.
        if (data.status.equals("03")) {
            failReason.visibility = View.VISIBLE
            reason.text = data.message
        } else {
            failReason.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adp_tenant_contract_record
    }
}
