/*
 * Shows a remote invoice PDF in a swipeable pager with a page counter. initViews reads the invoice
 * entity from the intent and creates a RemotePDFViewPager for its URL, with this activity as the
 * download listener. When the download finishes, showPdf builds the page adapter, places the pager
 * in the container layout and sets the counter. Page changes keep the counter current after that.
 * The error callbacks only hide the loading indicator and log. The adapter is closed when the
 * activity is destroyed.
 */
package com.rallevel.homeplus.mvp.invoice.info

import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.InvoicePictureEntity
import com.rallevel.homeplus.mvp.base.XBaseActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homepluslib.widget.pdf.RemotePDFViewPager
import com.rallevel.homepluslib.widget.pdf.adapter.PdfPagerAdapter
import com.rallevel.homepluslib.widget.pdf.download.PdfDownloader
import com.rallevel.homepluslib.widget.pdf.util.PdfFileUtils

class InvoicePictureActivity : XBaseActivity(), PdfDownloader.Listener {
    private var pdfViewPager: RemotePDFViewPager? = null
    private var pdfAdapter: PdfPagerAdapter? = null
    private var invoiceEntity: InvoicePictureEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_invoice_picture
    }

    override fun initParams() {
    }

    override fun initViews() {
        // The extra must be present and must be an InvoicePictureEntity. Otherwise the !! or the
        // cast throws, and the screen fails to open.
        invoiceEntity = intent.extras!!.getSerializable("intent_invoice_data") as InvoicePictureEntity
        pdfViewPager = RemotePDFViewPager(this, invoiceEntity?.invoiceUrl, this)
        pdfViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Positions start at zero, so selecting the second page of a three-page invoice
                // shows 2/3.
                findViewById<TextView>(R.id.tvPageCount).text = "${position + 1}/${invoiceEntity?.pdfPageCount}"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

    }

    override fun showPdf(pdfPath: String?, pdfName: String?) {
        hideLoading()
        // The counter is hidden when the page count is missing, zero or one, and shown only for
        // two or more pages.
        findViewById<TextView>(R.id.tvPageCount).visibility = if ((invoiceEntity?.pdfPageCount ?: 0) <= 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The counter resets to page 1 because the new adapter starts at the first page.
        findViewById<TextView>(R.id.tvPageCount).text = "1/${invoiceEntity?.pdfPageCount}"
        pdfAdapter = PdfPagerAdapter(this, PdfFileUtils.resolvePath(pdfPath))
        pdfViewPager?.adapter = pdfAdapter
        if (pdfViewPager != null) {
            // Clears earlier content so only the pager remains.
            findViewById<FrameLayout>(R.id.flLayout).removeAllViewsInLayout()
            findViewById<FrameLayout>(R.id.flLayout).addView(pdfViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is still null here if no download finished, and the safe call then skips
        // close.
        pdfAdapter?.close()
    }

    override fun onError(e: Exception?) {
        hideLoading()
        e?.printStackTrace()
    }

    override fun onLoadError(errorCode: Int, subCode: Int) {
        // Only the error code is logged; subCode is dropped.
        Logger.e(BaseActivity.className, errorCode)
        hideLoading()
    }

    override fun initData() {
    }
}
