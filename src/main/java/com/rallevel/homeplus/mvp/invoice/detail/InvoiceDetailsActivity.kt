/*
 * Shows one receipt's invoices in a pull-to-refresh list, opens an invoice's picture and emails an
 * invoice to an address typed into a dialog. initParams injects the presenter, which attaches
 * itself so it can be detached on destroy. Each action calls a presenter method, and the presenter
 * answers through these InvoiceDetailsView callbacks, which end loading and then update the list
 * or report errors.
 */
package com.rallevel.homeplus.mvp.invoice.detail

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.service.InvoiceDetailsAdapter
import com.rallevel.homeplus.adapter.base.AnimationHelper
import com.rallevel.homeplus.entity.service.InvoiceDetailsEntity
import com.rallevel.homeplus.entity.service.InvoicePictureEntity
import com.rallevel.homeplus.mvp.base.XBaseActivity
import com.rallevel.homeplus.mvp.invoice.info.InvoicePictureActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.weiget.EmailInputDialog
import com.rallevel.homeplus.weiget.EmailSendListener
import kotlinx.android.synthetic.main.fragment_service_invoice_details.*
import org.jetbrains.anko.startActivity
import javax.inject.Inject

/**
 * 发票详情列表信息
 */

class InvoiceDetailsActivity : XBaseActivity(), InvoiceDetailsView {


    @Inject
    lateinit var invoiceDetailsPresenter: InvoiceDetailsPresenterImpl
    /**
     * Read from the launch intent in initViews; stays 0 if the extra is missing.
     */
    private var receiptId: Long = 0
    private lateinit var invoiceDetailsAdapter: InvoiceDetailsAdapter
    /**
     * Kept so onEmailSent can dismiss it; each showEmailDialog call replaces it.
     */
    private var emailDialog: EmailInputDialog? = null

    companion object {
        fun start(context: Context, receiptId: Long) = context.startActivity<InvoiceDetailsActivity>("intent_receipt_id" to receiptId)
    }

    override fun getLayoutId(): Int = R.layout.fragment_service_invoice_details

    override fun initData() {
        // The first load passes isRefresh = false and needs receiptId already set by initViews.
        loading_layout.showLoading()
        invoiceDetailsPresenter.queryInvoiceList(BaseActivity.className, receiptId, false)
    }

    override fun initViews() {
        receiptId = intent.extras.getLong("intent_receipt_id", 0L)

        invoiceDetailsRecyclerView.setLoadingMoreEnabled(true)
        invoiceDetailsRecyclerView.setRefreshTimeShareperferenceKey("invoiceDetailsRecyclerView")
        invoiceDetailsRecyclerView.layoutManager = LinearLayoutManager(this)
        invoiceDetailsAdapter = InvoiceDetailsAdapter(this, 1, this)
        // The list shows the adapter the helper returns, but items are replaced through
        // invoiceDetailsAdapter.
        invoiceDetailsRecyclerView.adapter = AnimationHelper.addSlideInAnimation(invoiceDetailsRecyclerView,invoiceDetailsAdapter)
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        invoiceDetailsRecyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // A refresh passes isRefresh = true. Its result therefore takes the second branch of
                // showInvoices and onListLoadFailed.
                invoiceDetailsPresenter.queryInvoiceList(BaseActivity.className, receiptId, true)
            }

            // There is no paging and each result replaces all items, so load more just ends the
            // list.
            override fun onLoadMore() {
                invoiceDetailsRecyclerView.setNoMore(true)
            }
        })
    }

    override fun initParams() {
        // Building the component creates the presenter, whose init calls attachPresenter(this);
        // invoiceDetailsPresenter is usable only after this runs.
        DaggerInvoiceDetailComponent.builder().invoiceDetailsViewModule(InvoiceDetailsViewModule(this)).build().inject(this)
    }

    /**返回发票清单失败 */
    override fun onListLoadFailed(errorCode: String, errorMessage: String, isRefresh: Boolean) {
        // Only a refresh has an indicator to stop; handleErrorCode's third argument is true for
        // the first load and false for a refresh.
        if (isRefresh) invoiceDetailsRecyclerView.refreshComplete()
        handleErrorCode(errorCode, errorMessage, !isRefresh)
    }

    /**返回发票图片失败 */
    override fun onPictureLoadFailed(errorCode: String, errorMessage: String) {
        // Ends the loading started in onInvoiceClick.
        hideLoading()
        handleErrorCode(errorCode, errorMessage, false)
    }

    /**发送邮件成功*/
    override fun onEmailSent(email: String) {
        // Ends the loading started by the dialog's send, closes that dialog and toasts the sent
        // address.
        hideLoading()
        emailDialog?.dismiss()
        ToastUtils.showShort(getString(R.string.service_send_email_success, email))
    }

    /**发送邮件失败*/
    override fun onSendEmailFailed(errorCode: String, errorMessage: String) {
        hideLoading()
        handleErrorCode(errorCode, errorMessage, false)
    }

    /**显示发票清单*/
    override fun showInvoices(list: List<InvoiceDetailsEntity>, isRefresh: Boolean) {
        if (!isRefresh) {
            // On the first load, zero rows show the empty placeholder and any rows show content; a
            // refresh leaves loading_layout as it is.
            if (list.isEmpty()) {
                // 显示占位图
                loading_layout.showEmpty()
            } else {
                loading_layout.showContent()
            }
        } else {
            invoiceDetailsRecyclerView.refreshComplete()
            // A refreshed list also ends load more, as onLoadMore does.
            invoiceDetailsRecyclerView.setNoMore(true)
        }
        invoiceDetailsAdapter.replaceItems(list)
    }

    /**显示邮箱编辑 */
    override fun showEmailDialog(invoiceDetailsEntity: InvoiceDetailsEntity) {
        emailDialog = EmailInputDialog(this)
        // Prefilled with the invoice's rentMailBox; each send shows loading and mails this
        // invoice's id to the typed address.
        emailDialog?.showWithEmail(invoiceDetailsEntity.rentMailBox, object : EmailSendListener {
            override fun send(email: String) {
                showLoading()
                invoiceDetailsPresenter.sendInvoiceEmail(BaseActivity.className, invoiceDetailsEntity.id, email)
            }
        })
    }

    /**发票清单单项点击*/
    override fun onInvoiceClick(invoiceDetailsEntity: InvoiceDetailsEntity) {
        showLoading()
        // Loading stays until showPicture or onPictureLoadFailed hides it.
        invoiceDetailsPresenter.fetchInvoicePicture(BaseActivity.className, invoiceDetailsEntity.id)
    }

    /** 显示发票图片*/
    override fun showPicture(invoicePictureEntity: InvoicePictureEntity) {
        hideLoading()
        // The picture entity goes as the intent_invoice_data extra.
        startActivity<InvoicePictureActivity>("intent_invoice_data" to invoicePictureEntity)
    }

}
