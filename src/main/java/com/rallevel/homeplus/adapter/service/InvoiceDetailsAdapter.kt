/*
 * Binds one invoice record per RecyclerView row, turning the entity's coded string fields into
 * display labels and formatted values. Each call to convert sets every text view and the button
 * row's visibility from the entity. It also attaches click listeners that hand the row's entity to
 * the InvoiceDetailsView given at construction. That view handles opening the invoice and showing
 * the email dialog.
 */
package com.rallevel.homeplus.adapter.service

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter
import com.rallevel.homeplus.entity.service.InvoiceDetailsEntity
import com.rallevel.homeplus.mvp.invoice.detail.InvoiceDetailsView
import com.rallevel.homepluslib.utils.DateUtils
import com.rallevel.homepluslib.utils.DecimalFormatter

/**
 *
 *
 * @Description: 发票详情
 */
class InvoiceDetailsAdapter(context: Context, headerCount: Int, private val invoiceDetailsContractView: InvoiceDetailsView) : BaseRecyclerAdapter<InvoiceDetailsEntity>(context, headerCount) {

    /**
     * A null holder turns every step into a no-op through the safe calls. A null data still runs
     * each step, so texts become null or take the fallback labels below.
     */
    override fun convert(holder: RecyclerHolder?, data: InvoiceDetailsEntity?, position: Int) {
        // Any other status, including null, clears the text, so a reused row does not keep the
        // previous item's state.
        when (data?.status) {
            "0" -> holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceState)?.text = "开票中"
            "1" -> holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceState)?.text = "已开票"
            "2" -> holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceState)?.text = "开票失败"
            else -> holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceState)?.text = ""
        }
        // The button row appears only when status is "1" and invoiceUseType is "10". The null-safe
        // equals on status gives false for a null item, so a missing status hides the row.
        if (data?.status.equals("1") && StringUtils.equals(data?.invoiceUseType, "10")) {
            holder?.itemView?.findViewById<LinearLayout>(R.id.llButton)?.visibility = View.VISIBLE
        } else {
            holder?.itemView?.findViewById<LinearLayout>(R.id.llButton)?.visibility = View.GONE
        }
        holder?.itemView?.findViewById<TextView>(R.id.tvContractNo)?.text = data?.contractCode
        holder?.itemView?.findViewById<TextView>(R.id.tvBillRemark)?.text = data?.remark
        holder?.itemView?.findViewById<TextView>(R.id.tvTakerPhone)?.text = data?.rentPhone
        // A missing billPeriod or item is passed to the formatter as 0 rather than skipping the
        // call.
        holder?.itemView?.findViewById<TextView>(R.id.tvBillPeriod)?.text = DateUtils.formatDate(data?.billPeriod
                ?: 0, "yyyy/MM")
        holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceCode)?.text = data?.invoiceCode
        holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceNo)?.text = data?.invoiceNumber
        // The 元 suffix is appended to whatever the formatter returns, including for a missing
        // amount.
        holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceMoney)?.text = DecimalFormatter.formatDecimal(data?.invoiceAmount, "0.00") + "元"
        // Only invoiceCategory "1" gives 普通发票; any other value, null included, shows 专用发票.
        holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceType)?.text = if (StringUtils.equals(data?.invoiceCategory, "1")) "普通发票" else "专用发票"
        holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceAccess)?.text = if (StringUtils.equals(data?.invoiceType, "1")) "电子发票" else "纸质发票"
        // This line and the next both test invoiceType, so the field title and its value switch
        // together between the mailbox and the delivery address.
        holder?.itemView?.findViewById<TextView>(R.id.tvTakerEmailTitle)?.text = if (StringUtils.equals(data?.invoiceType, "1")) "收票人邮箱" else "发票送达地址"
        holder?.itemView?.findViewById<TextView>(R.id.tvTakerEmail)?.text = if (StringUtils.equals(data?.invoiceType, "1")) data?.rentMailBox else data?.sendAddress
        // hostType "0" shows 个人. A null item or hostType shows invoiceHost.
        holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceTitle)?.text = if (StringUtils.equals(data?.hostType, "0")) "个人" else data?.invoiceHost
        holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceContent)?.text = data?.invoiceContent
        holder?.itemView?.findViewById<TextView>(R.id.tvInvoiceRemark)?.text = data?.invoiceRemark
        // Listeners are set again on each bind, replacing the earlier ones. When tapped, they read
        // items at the position captured in this bind.
        holder?.itemView?.findViewById<TextView>(R.id.tvViewInvoice)?.setOnClickListener {
            invoiceDetailsContractView.onInvoiceClick(items[position])
        }
        holder?.itemView?.findViewById<TextView>(R.id.tvSendEmail)?.setOnClickListener {
            invoiceDetailsContractView.showEmailDialog(items[position])
        }
    }

    override fun getLayoutId(): Int = R.layout.adp_invoice_details
}
