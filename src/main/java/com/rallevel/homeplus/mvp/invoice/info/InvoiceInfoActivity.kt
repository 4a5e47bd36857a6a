/*
 * Collects the invoice request for one receipt, passed in as an InvoiceInfoEntity, then checks it
 * and sends it through the injected presenter. initViews reads the entity and prefills the form.
 * refreshHostTypeViews then switches between the personal and company layouts. It resets the
 * invoiceCategory and invoiceMedium state for that layout and wires RxBinding streams that enable
 * the confirm button only while the required fields are non-empty. The three picker dialogs change
 * category and medium later and rewire those streams. The confirm click reads hostType,
 * invoiceCategory, invoiceMedium and invoiceStatusCode at that moment. It runs the validation
 * chain and calls saveInvoiceInfo. The presenter then answers through showSaveSuccess or
 * showSaveError, which both clear the loading state that submission set.
 */
package com.rallevel.homeplus.mvp.invoice.info

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.event.service.RefreshEvent2
import com.rallevel.homeplus.entity.service.InvoiceInfoEntity
import com.rallevel.homeplus.mvp.base.XBaseActivity
import com.rallevel.homeplus.mvp.invoice.detail.InvoiceDetailsActivity
import com.rallevel.homeplus.ui.activity.others.WebViewActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.EmojiLimitFilter
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homepluslib.utils.PhoneValidator
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog
import com.rallevel.homepluslib.widget.dialog.MessageDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.functions.Function8
import kotlinx.android.synthetic.main.activity_invoice_info.*
import org.jetbrains.anko.startActivity
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 发票信息填写界面
 */
class InvoiceInfoActivity : XBaseActivity(), InvoiceInfoView {

    /**
     * Filled by DaggerInvoiceInfoComponent in initPresenter, and used only when a confirm click
     * passes validation. Being lateinit, any read before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var invoiceInfoPresenter: InvoiceInfoPresenterImpl

    /**
     * The only shown way to open this screen with the extra that initViews requires.
     */
    companion object Launcher {
        fun start(context: Context, invoiceInfoEntity: InvoiceInfoEntity) {
            // Anko's startActivity puts the pair into the Intent extras under
            // "intent_invoice_info", the same key initViews reads back.
            context.startActivity<InvoiceInfoActivity>("intent_invoice_info" to invoiceInfoEntity)
        }
    }

    /**
     * 发票信息
     */
    private var invoiceInfoEntity: InvoiceInfoEntity? = null

    /**
     * 发票抬头类型（0：个人，1：单位）
     */
    private var hostType: Int = 0

    /**
     * 是否已经超过备注限制
     */
    private var remarkOverLimit = false

    /**
     * 发票类型（1：普通发票，2：专用发票）
     */
    private var invoiceCategory: Int = 1

    /**
     * 发票介质（1：电子发票，2：纸质发票）
     */
    private var invoiceMedium: Int = 1

    /**
     * 开票状态编码
     */
    private var invoiceStatusCode: String = "10"

    /**
     * Holds the latest enable-gating subscription made by the company type and medium pickers.
     * Each picker disposes it before subscribing again, and choosing 普通发票 disposes it outright.
     */
    private var specialTypeDisposable: Disposable? = null

    /**
     * Holds the paper-mode confirm-click subscription made in triggerPersonalConfirmSetup. It is
     * disposed when that setup runs again or when the company type goes back to 普通发票.
     */
    private var paperConfirmDisposable: Disposable? = null

    /**
     * Shared by the EmojiLimitFilter and the TextWatcher. The watcher also writes the literal
     * "200" into the counter text, so that literal must track this value.
     */
    private val remarkMaxLength = 200

    /**
     * Kept between watcher calls so the counter label always shows the last computed value,
     * including the "200" written while the text is being trimmed.
     */
    private var remarkCountText = ""

    override fun getLayoutId(): Int = R.layout.activity_invoice_info

    override fun initData() {
    }

    override fun initViews() {
        // The non-null cast means the activity must be started with the "intent_invoice_info"
        // extra, as start does; a missing extra makes the cast throw.
        invoiceInfoEntity = intent.extras?.get("intent_invoice_info") as InvoiceInfoEntity
        ivTaxQuestion.setOnClickListener {
            showTaxQuestionDialog()
        }

        // With an entity, the header type is parsed from its hostType string. A non-numeric value
        // throws NumberFormatException. No tap listeners are attached to the person and department
        // buttons in this branch.
        invoiceInfoEntity?.let {
            setHostType(Integer.parseInt(it.hostType))
        } ?: let {
            // 个人、部门按钮
            tvInvoicePerson.setOnClickListener {
                // Tapping the already-selected type returns early. This avoids a refresh that
                // would reset category and medium and subscribe the button streams again.
                if (hostType == 0) {
                    return@setOnClickListener
                }
                setHostType(0)
            }
            tvInvoiceDepartment.setOnClickListener {
                if (hostType == 1) {
                    return@setOnClickListener
                }
                setHostType(1)
            }
        }

        // 是否同步开票，1 为同步开票
        invoiceStatusCode = if (StringUtils.equals(invoiceInfoEntity?.isOpenInvoice, "1")) "10" else "20"
        // The amount's string form goes through NumberUtils.stripTrailingZeros and is then placed
        // into the rmb_value_space resource.
        tvInvoiceAmount.text = getString(R.string.rmb_value_space, NumberUtils.stripTrailingZeros(invoiceInfoEntity?.invoiceAmount.toString()))
        // Falls back to the rent service fee wording when the entity has no content, matching the
        // fallback used when the content is submitted.
        tvInvoiceContent.text = invoiceInfoEntity?.invoiceContent ?: getString(R.string.rent_service_fee_detail)
        tvInvoiceExplain.text = getString(R.string.tips_invoice_explain, invoiceInfoEntity?.invoiceContent)

        // Prefers the receipt's phone and falls back to the signed-in user's mobile from
        // AppApplication.userData.
        editTakerPhone.setText(invoiceInfoEntity?.rentPhone ?: AppApplication.userData.mobile)
        editTakerEmail.setText(invoiceInfoEntity?.rentMailBox)
        editSendAddress.setText(invoiceInfoEntity?.sendAddress)
        editInvoiceTitle.setText(invoiceInfoEntity?.invoiceHost)
        editTaxPayerID.setText(invoiceInfoEntity?.taxpayerCode)
        editInvoiceAddr.setText(invoiceInfoEntity?.invoiceAddress)
        editInvoiceTel.setText(invoiceInfoEntity?.mobileNum)
        editInvoiceBank.setText(invoiceInfoEntity?.depositBankName)
        editInvoiceCard.setText(invoiceInfoEntity?.depositBankAccount)

        // 个人发票和单位发票，填写信息切换
        refreshHostTypeViews()
        // 发票备注
        mTvRemarkNum.text = String.format(getString(R.string.invoice_apply_remark_num), "0")
        // The filter and the watcher both cut at remarkMaxLength.
        mEtRemark.filters = arrayOf<InputFilter>(EmojiLimitFilter(remarkMaxLength))
        // Counts characters after each edit, trims anything over the limit and keeps the counter
        // label in step.
        mEtRemark.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val currentNum: Int = s.toString().length
                // Worked case for pasting 205 characters: currentNum is 205, so the flag is set
                // and the text is cut to 200. That setText re-enters this method with 200
                // characters, which takes the else branch, writes "200" and clears the flag. Back
                // in the outer call, the counter is written as "200" and the error is shown once.
                if (currentNum > remarkMaxLength) {
                    // The flag stops a second trim or a second error message while the nested call
                    // caused by setText is still running.
                    if (!remarkOverLimit) {
                        remarkOverLimit = true
                        mEtRemark.setText(s.toString().substring(0, remarkMaxLength))
                        remarkCountText = String.format(getString(R.string.invoice_apply_remark_num), "200")
                        showErrorCode(R.string.editor_number_exceeded)
                    }
                } else {
                    remarkCountText = String.format(getString(R.string.invoice_apply_remark_num), "" + currentNum)
                    remarkOverLimit = false
                }
                // Runs on every call, so the label ends up showing the last counted length.
                mTvRemarkNum.setText(remarkCountText)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun initPresenter() {
        // Wraps this activity in an InvoiceInfoViewHolder for the component and injects
        // invoiceInfoPresenter.
        DaggerInvoiceInfoComponent.builder()
                .invoiceInfoViewHolder(InvoiceInfoViewHolder(this))
                .build()
                .inject(this)
    }

    /**
     * The toolbar's right action opens the invoice notice page after the base handling runs.
     */
    override fun onRightClick() {
        super.onRightClick()
        openInvoiceNotice()
    }

    /**
     * 打开开票须知界面
     */
    fun openInvoiceNotice() {
        // Passes the title and a URL to WebViewActivity; the URL is the app host from ApiUrls plus
        // a fixed path.
        startActivity<WebViewActivity>("extra_title" to getString(R.string.invoice_opening_notice),
                "extra_url" to ApiUrls.getAppHost() + "/crm/static/invoice/invoiceNotice.html")
    }

    /**
     * 税费问题说明
     */
    fun showTaxQuestionDialog() {
        // Cancel does nothing and confirm dismisses, so the dialog is informational only.
        val messageDialog = MessageDialog(this)
        messageDialog.showFullMessage(getString(R.string.invoice_tax_question_title),
                getString(R.string.invoice_tax_question_content),
                getString(R.string.common_confirm), "",
                getString(R.string.common_no), false,
                object : MessageDialog.OnMessageActionListener {
                    override fun cancel() {
                    }

                    override fun onConfirm() {
                        messageDialog.dismiss()
                    }
                })
    }

    /**
     * 切换为个人发票和单位发票
     */
    fun setHostType(hostType: Int) {
        // Stores the type before refreshing, because refreshHostTypeViews branches on this field.
        this.hostType = hostType
        refreshHostTypeViews()
    }

    /**
     * Rebuilds the form for the current hostType. It updates the button styling and shown
     * sections, resets invoiceCategory and invoiceMedium to their defaults, and attaches the
     * button-gating and submit streams for that mode.
     */
    private fun refreshHostTypeViews() {
        // The container is made focusable in touch mode so requestFocus can succeed, pulling focus
        // off whichever edit field had it.
        llContainer.isFocusable = true
        llContainer.isFocusableInTouchMode = true
        llContainer.requestFocus()
        tvInvoicePerson.setTextColor(ContextCompat.getColor(this, if (hostType == 0) R.color.color_4FB1FF else R.color.color_888888))
        tvInvoicePerson.setBackgroundResource(if (hostType == 0) R.drawable.shape_blue_radius_2 else R.drawable.shape_gray_radius_2)
        tvInvoiceDepartment.setTextColor(ContextCompat.getColor(this, if (hostType == 1) R.color.color_4FB1FF else R.color.color_888888))
        tvInvoiceDepartment.setBackgroundResource(if (hostType == 1) R.drawable.shape_blue_radius_2 else R.drawable.shape_gray_radius_2)

        // llDepartmentInvoice and mLlCompanyInvoice follow the same rule: both are hidden for
        // hostType 0 and shown otherwise.
        llDepartmentInvoice.visibility = if (hostType == 0) View.GONE else View.VISIBLE
        // 个人发票
        mLlPersonInvoice.visibility = if (hostType == 0) View.VISIBLE else View.GONE
        // 单位发票
        mLlCompanyInvoice.visibility = if (hostType == 0) View.GONE else View.VISIBLE

        // For a personal invoice, invoiceCategory is reset to 1 whether or not invoicing is
        // synchronous.
        if (hostType == 0) {
            invoiceCategory = 1
            // When invoicing is synchronous, no listener is attached to the medium row here, so
            // the personal medium stays electronic.
            if (StringUtils.equals(invoiceInfoEntity?.isOpenInvoice, "1")) {
                // 是同步开票，屏蔽选择按钮，只展示电子发票
                mTvPersonInvoiceArrow.visibility = View.GONE
                mTvPersonInvoiceAccess.text = "电子发票"
                invoiceMedium = 1
                mLlTakerEmail.visibility = View.VISIBLE
                mLlSendAddress.visibility = View.GONE
                mViewDivider.visibility = View.VISIBLE
                // 手机号不为空时可提交
                RxTextView.textChanges(editTakerPhone).map(NonEmptyTextFilter).subscribe { t -> buttonConfirm.isEnabled = t }
                // The default isElectronic of true sends the email and an empty send address.
                submitPersonalInvoice()
            } else {
                // 非同步开票，默认选择电子发票
                mTvPersonInvoiceAccess.text = "电子发票"
                invoiceMedium = 1
                mLlTakerEmail.visibility = View.VISIBLE
                mLlSendAddress.visibility = View.GONE
                mViewDivider.visibility = View.VISIBLE
                // Same gating and submit as the synchronous case. The branch differs only in
                // showing the arrow and making the medium row open a picker.
                RxTextView.textChanges(editTakerPhone).map(NonEmptyTextFilter).subscribe { t -> buttonConfirm.isEnabled = t }
                submitPersonalInvoice()

                // 个人介质，选择
                mTvPersonInvoiceArrow.visibility = View.VISIBLE
                // Opens a picker that can switch the personal medium to paper and rewire the
                // gating.
                mLlPersonInvoiceAccess.setOnClickListener {
                    showPersonMediumPicker()
                }
            }
        } else {
            applyInvoiceFields()

            // 发票类型
            invoiceCategory = 1
            // 发票介质
            invoiceMedium = 1
            // 发票类型
            mTvCompanyInvoiceType.text = "普通发票"
            // 发票介质
            mTvCompanyInvoiceAccess.text = "电子发票"
            // 发票收件人信息
            mLlTakerEmail.visibility = View.VISIBLE
            // Company mode starts as a 普通发票 with electronic medium, so the postal address row is
            // hidden and the email row shown.
            mLlSendAddress.visibility = View.GONE
            mViewDivider.visibility = View.VISIBLE
            // 确认按钮校验与提交
            triggerCompanyConfirmSetup()

            // 发票介质状态
            if (StringUtils.equals(invoiceInfoEntity?.isOpenInvoice, "1")) {
                // 是同步开票，屏蔽选择按钮，只展示电子发票
                mTvCompanyInvoiceArrow.visibility = View.GONE
                // Setting a no-op listener replaces any picker listener attached earlier, so taps
                // on the medium row do nothing.
                mLlCompanyInvoiceAccess.setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                                // 锁定开票介质编辑
                            }
                        }
                )
            } else {
                // 非同步开票，默认选择电子发票
                // 发票介质
                mTvCompanyInvoiceArrow.visibility = View.VISIBLE
                // Only non-synchronous company invoices can change medium.
                mLlCompanyInvoiceAccess.setOnClickListener {
                    showCompanyMediumPicker()
                }
            }

            // 发票类型
            mLlCompanyInvoiceType.setOnClickListener {
                // The type picker is attached whether or not invoicing is synchronous.
                showCompanyTypePicker()
            }
        }
    }

    /**
     * Lets a personal invoice switch between electronic and paper media, and rewires the confirm
     * button gating and submission for the chosen medium.
     */
    @SuppressLint("CheckResult")
    private fun showPersonMediumPicker() {
        val choices = arrayListOf("电子发票", "纸质发票")
        val choiceDialog = ChoiceListDialog(this)
        choiceDialog.setSelectListener(object : ChoiceListDialog.OnItemSelectListener {
            override fun onItemSelected(index: Int) {
                choiceDialog.stopScrolling()
                mTvPersonInvoiceAccess.text = choices[index]
                // The personal medium choice is stored in invoiceMedium, 1 for 电子发票 and 2 for
                // 纸质发票; invoiceCategory stays at the 1 set in refreshHostTypeViews.
                invoiceMedium = if (StringUtils.equals(choices[index], "电子发票")) 1 else 2
                mLlTakerEmail.visibility = if (StringUtils.equals(choices[index], "电子发票")) View.VISIBLE else View.GONE
                mLlSendAddress.visibility = if (!StringUtils.equals(choices[index], "电子发票")) View.VISIBLE else View.GONE
                mViewDivider.visibility = View.VISIBLE
                if (StringUtils.equals(choices[index], "电子发票")) {//电子
                    // 手机号不为空时可提交
                    RxTextView.textChanges(editTakerPhone).map(NonEmptyTextFilter).subscribe { t -> buttonConfirm.isEnabled = t }
                    submitPersonalInvoice()
                } else {
                    // For paper, the button is enabled only while both the phone and the send
                    // address are non-empty.
                    Observable.combineLatest(
                            RxTextView.textChanges(editTakerPhone),
                            RxTextView.textChanges(editSendAddress),
                            BiFunction { t1: CharSequence, t2: CharSequence -> t1.isNotEmpty() && t2.isNotEmpty() }
                    ).subscribe { t -> buttonConfirm.isEnabled = t }
                    // Passing false makes the submission send an empty email and the typed send
                    // address.
                    submitPersonalInvoice(false)
                }
            }
        })
        // showAtValue receives the currently shown medium label along with the choices.
        choiceDialog.showAtValue(choices, mTvPersonInvoiceAccess.text.toString())
    }

    /**
     * Switches a company invoice between 普通发票 and 专用发票. It resets category, medium, the shown rows
     * and the gating for the chosen type.
     */
    @SuppressLint("CheckResult")
    private fun showCompanyTypePicker() {
        val choices = arrayListOf("普通发票", "专用发票")
        val choiceDialog = ChoiceListDialog(this)
        choiceDialog.setSelectListener(object : ChoiceListDialog.OnItemSelectListener {
            override fun onItemSelected(index: Int) {
                choiceDialog.stopScrolling()
                mTvCompanyInvoiceType.text = choices[index]
                // A special invoice forces paper: invoiceCategory and invoiceMedium both become
                // 2, and the medium row is locked by a no-op listener.
                if (StringUtils.equals(choices[index], "专用发票")) {//专用
                    applyInvoiceFields(true)

                    // 发票类型
                    invoiceCategory = 2
                    // 发票介质
                    invoiceMedium = 2

                    // 默认展示纸质发票，禁用电子发票
                    mTvCompanyInvoiceAccess.text = "纸质发票"
                    // Paper medium shows the postal address row in place of the email row.
                    mLlTakerEmail.visibility = View.GONE
                    mLlSendAddress.visibility = View.VISIBLE
                    mViewDivider.visibility = View.VISIBLE

                    mTvCompanyInvoiceArrow.visibility = View.GONE
                    // Replacing the listener with a no-op locks the medium at paper while the type
                    // is special.
                    mLlCompanyInvoiceAccess.setOnClickListener(
                            object : View.OnClickListener {
                                override fun onClick(view: View) {
                                }
                            }
                    )

                    // The previous gating subscription is disposed first, so only this new one
                    // drives the button.
                    specialTypeDisposable?.dispose()
                    // A special invoice needs all eight fields non-empty: phone, send address,
                    // title, taxpayer ID, address, phone number, bank and account.
                    specialTypeDisposable = Observable.combineLatest(
                            RxTextView.textChanges(editTakerPhone),
                            RxTextView.textChanges(editSendAddress),
                            RxTextView.textChanges(editInvoiceTitle),
                            RxTextView.textChanges(editTaxPayerID),
                            RxTextView.textChanges(editInvoiceAddr),
                            RxTextView.textChanges(editInvoiceTel),
                            RxTextView.textChanges(editInvoiceBank),
                            RxTextView.textChanges(editInvoiceCard),
                            Function8<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean> { t1: CharSequence, t2: CharSequence, t3: CharSequence, t4: CharSequence, t5: CharSequence, t6: CharSequence, t7: CharSequence, t8: CharSequence ->
                                t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty() && t4.isNotEmpty() && t5.isNotEmpty() && t6.isNotEmpty() && t7.isNotEmpty() && t8.isNotEmpty()
                            }
                    ).subscribe { t -> buttonConfirm.isEnabled = t }

                    // Adds the paper click handler, which validates phone and taxpayer ID and then
                    // calls submitCompanyInvoice with isElectronic false.
                    triggerPersonalConfirmSetup()
                } else {
                    applyInvoiceFields()
                    // Both the special-type gating and the paper click handler are dropped before
                    // the 普通发票 setup.
                    specialTypeDisposable?.dispose()
                    paperConfirmDisposable?.dispose()

                    invoiceCategory = 1
                    if (StringUtils.equals(invoiceInfoEntity?.isOpenInvoice, "1")) {
                        // 同步开票发票介质不可编辑
                        mTvCompanyInvoiceArrow.visibility = View.GONE
                        mTvCompanyInvoiceAccess.text = "电子发票"
                        invoiceMedium = 1
                        mLlTakerEmail.visibility = View.VISIBLE
                        mLlSendAddress.visibility = View.GONE
                        mViewDivider.visibility = View.VISIBLE

                        // 设置底部按钮提交数据
                        triggerCompanyConfirmSetup()
                        // The empty listener keeps the medium row locked for synchronous
                        // invoicing.
                        mLlCompanyInvoiceAccess.setOnClickListener {
                        }
                    } else {
                        mTvCompanyInvoiceArrow.visibility = View.VISIBLE
                        mTvCompanyInvoiceAccess.text = "电子发票"
                        invoiceMedium = 1
                        mLlTakerEmail.visibility = View.VISIBLE
                        mLlSendAddress.visibility = View.GONE
                        // In this branch, the button state is computed once from the current text
                        // and is not bound to later edits. Example: phone and title filled but
                        // taxpayer ID empty gives false.
                        buttonConfirm.isEnabled = editTakerPhone.text.isNotEmpty() && editInvoiceTitle.text.isNotEmpty() && editTaxPayerID.text.isNotEmpty()
                        // Non-synchronous 普通发票 invoices can reopen the medium picker.
                        mLlCompanyInvoiceAccess.setOnClickListener(
                                object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        showCompanyMediumPicker()
                                    }
                                }
                        )
                    }

                }
            }
        })
        // showAtValue receives the currently shown type label along with the choices.
        choiceDialog.showAtValue(choices, mTvCompanyInvoiceType.text.toString())
    }

    /**
     * Changes a company invoice's medium. Electronic uses the three-field gating and the
     * electronic submit path; paper requires a send address and uses the paper click handler.
     */
    @SuppressLint("CheckResult")
    private fun showCompanyMediumPicker() {
        val choices = arrayListOf("电子发票", "纸质发票")
        val choiceDialog = ChoiceListDialog(this)
        choiceDialog.setSelectListener(object : ChoiceListDialog.OnItemSelectListener {
            override fun onItemSelected(index: Int) {
                choiceDialog.stopScrolling()
                mTvCompanyInvoiceAccess.text = choices[index]
                mLlTakerEmail.visibility = if (StringUtils.equals(choices[index], "电子发票")) View.VISIBLE else View.GONE
                mLlSendAddress.visibility = if (!StringUtils.equals(choices[index], "电子发票")) View.VISIBLE else View.GONE
                mViewDivider.visibility = View.VISIBLE
                // Only invoiceMedium follows the choice here; invoiceCategory keeps whatever
                // value it already had.
                invoiceMedium = if (StringUtils.equals(choices[index], "电子发票")) 1 else 2
                if (StringUtils.equals(choices[index], "电子发票")) {//电子
                    // Re-subscribes the three-field gating and a click handler that submits with
                    // isElectronic true.
                    triggerCompanyConfirmSetup()
                } else {//纸质
                    specialTypeDisposable?.dispose()
                    // Paper needs phone, title, taxpayer ID and send address all non-empty.
                    specialTypeDisposable = Observable.combineLatest(
                            RxTextView.textChanges(editTakerPhone),
                            RxTextView.textChanges(editInvoiceTitle),
                            RxTextView.textChanges(editTaxPayerID),
                            RxTextView.textChanges(editSendAddress),
                            Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean> { t1: CharSequence, t2: CharSequence, t3: CharSequence, t4: CharSequence ->
                                t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty() && t4.isNotEmpty()
                            }
                    ).subscribe { t -> buttonConfirm.isEnabled = t }
                    // Attaches the paper click handler, which submits with the address and an
                    // empty email.
                    triggerPersonalConfirmSetup()
                }
            }
        })
        // showAtValue receives the currently shown medium label along with the choices.
        choiceDialog.showAtValue(choices, mTvCompanyInvoiceAccess.text.toString())
    }

    /**
     * A stateless singleton mapping text to whether it is non-empty, shared by every phone-only
     * gating stream.
     */
    private object NonEmptyTextFilter : Function<CharSequence, Boolean> {
        override fun apply(it: CharSequence): Boolean {
            return it.isNotEmpty()
        }
    }

    /**
     * Enables the confirm button while phone, title and taxpayer ID are non-empty. Confirm clicks
     * are validated and then submitted as an electronic company invoice.
     */
    @SuppressLint("CheckResult")
    private fun triggerCompanyConfirmSetup() {
        // 电子发票
        Observable.combineLatest(
                RxTextView.textChanges(editTakerPhone),
                RxTextView.textChanges(editInvoiceTitle),
                RxTextView.textChanges(editTaxPayerID),
                Function3<CharSequence, CharSequence, CharSequence, Boolean> { t1: CharSequence, t2: CharSequence, t3: CharSequence ->
                    t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty()
                }
        ).subscribe { t -> buttonConfirm.isEnabled = t }

        // throttleFirst lets the first click through and drops any further clicks for one second.
        // Each click is turned into a single true or false from the checks below.
        RxView.clicks(buttonConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .flatMap { _ ->
                    if (!PhoneValidator.isMobile(editTakerPhone.text.toString())) {
                        ToastUtils.showShort(R.string.phone_num_invalid_simple)
                        Observable.just(false)
                    } else if (editTakerEmail.text.isNotEmpty() && !PhoneValidator.isEmail(editTakerEmail.text.toString())) {
                        ToastUtils.showShort(R.string.errorEmail)
                        Observable.just(false)
                    } else if (editTaxPayerID.text.toString().length != 15 && editTaxPayerID.text.toString().length != 17
                            && editTaxPayerID.text.toString().length != 18 && editTaxPayerID.text.toString().length != 20
                    ) {
                        ToastUtils.showShort(R.string.order_id_invalid)
                        Observable.just(false)
                    } else {
                        Observable.just(true)
                    }
                }
                .subscribe { legal ->
                    if (legal) {
                        // Passing true sends the email and an empty send address.
                        submitCompanyInvoice(true)
                    }
                }
    }

    /**
     * Confirm-click handler for paper company invoices. Unlike the electronic path it skips the
     * email check, and it keeps its subscription so a later setup can dispose it.
     */
    @SuppressLint("CheckResult")
    private fun triggerPersonalConfirmSetup() {
        // 纸质发票
        paperConfirmDisposable?.dispose()
        paperConfirmDisposable = RxView.clicks(buttonConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .flatMap { _ ->
                    if (!PhoneValidator.isMobile(editTakerPhone.text.toString())) {
                        ToastUtils.showShort(R.string.phone_num_invalid_simple)
                        Observable.just(false)
                    } else if (editTaxPayerID.text.toString().length != 15
                            && editTaxPayerID.text.toString().length != 17
                            && editTaxPayerID.text.toString().length != 18
                            && editTaxPayerID.text.toString().length != 20
                    ) {
                        ToastUtils.showShort(R.string.order_id_invalid)
                        Observable.just(false)
                    } else {
                        Observable.just(true)
                    }
                }
                .subscribe { legal ->
                    if (legal) {
                        // Uses the default isElectronic of false, which sends the send address and
                        // an empty email.
                        submitCompanyInvoice()
                    }
                }
    }

    /**
     * Attaches a confirm-click handler for personal invoices. It checks the phone and, if
     * non-empty, the email, then saves with personal-only values.
     */
    @SuppressLint("CheckResult")
    private fun submitPersonalInvoice(isElectronic: Boolean = true) {
        RxView.clicks(buttonConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .flatMap { _ ->
                    if (!PhoneValidator.isMobile(editTakerPhone.text.toString())) {
                        ToastUtils.showShort(R.string.phone_num_invalid_simple)
                        Observable.just(false)
                    } else if (editTakerEmail.text.isNotEmpty() && !PhoneValidator.isEmail(editTakerEmail.text.toString())) {
                        ToastUtils.showShort(R.string.errorEmail)
                        Observable.just(false)
                    } else {
                        Observable.just(true)
                    }
                }
                .subscribe { legal ->
                    if (legal) {
                        // Loading is cleared again in showSaveSuccess or showSaveError.
                        showLoading()
                        // Arguments are positional. The title is the personal string resource, the
                        // five company fields are empty strings, and a missing entity yields
                        // receipt ID 0 and amount 0.
                        invoiceInfoPresenter.saveInvoiceInfo(
                                BaseActivity.className,
                                invoiceInfoEntity?.receiptId ?: 0,
                                hostType.toString(),
                                invoiceInfoEntity?.invoiceAmount ?: BigDecimal.valueOf(0),
                                invoiceInfoEntity?.invoiceContent ?: getString(R.string.rent_service_fee_detail),
                                getString(R.string.personal),

                                invoiceMedium.toString(),
                                editTakerPhone.text.toString(),
                                if (isElectronic) editTakerEmail.text.toString() else "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                invoiceCategory.toString(),
                                if (isElectronic) "" else editSendAddress.text.toString(),
                                invoiceStatusCode.toString(),
                                mEtRemark.text.toString()
                        )
                    }
                }
    }

    /**
     * Performs no checks itself; its callers validate before calling. The default isElectronic of
     * false sends the address and leaves the email empty.
     */
    private fun submitCompanyInvoice(isElectronic: Boolean = false) {
        showLoading()
        // Same argument order as the personal call, but with the title, taxpayer, address, phone,
        // bank and account fields taken from the company inputs.
        invoiceInfoPresenter.saveInvoiceInfo(
                BaseActivity.className,
                invoiceInfoEntity?.receiptId ?: 0,
                hostType.toString(),
                invoiceInfoEntity?.invoiceAmount ?: BigDecimal.valueOf(0),
                invoiceInfoEntity?.invoiceContent ?: getString(R.string.rent_service_fee_detail),
                editInvoiceTitle.text.toString(),
                invoiceMedium.toString(),
                editTakerPhone.text.toString(),
                if (isElectronic) editTakerEmail.text.toString() else "",
                editTaxPayerID.text.toString(),
                editInvoiceAddr.text.toString(),
                editInvoiceTel.text.toString(),
                editInvoiceBank.text.toString(),
                editInvoiceCard.text.toString(),
                invoiceCategory.toString(),
                if (isElectronic) "" else editSendAddress.text.toString(),
                invoiceStatusCode.toString(),
                mEtRemark.text.toString()
        )
    }

    private fun applyInvoiceFields(isPaper: Boolean = false) {
    }

    /**
     * Clears loading and posts RefreshEvent2 on the RxBus for any subscribers. It then opens the
     * details for the receipt ID, or 0 when there is no entity, and finishes so back does not
     * return to the form.
     */
    override fun showSaveSuccess() {
        hideLoading()
        // 申请成功
        RxBus.getInstance().post(RefreshEvent2())

        // 查看申请详情
        InvoiceDetailsActivity.start(this, invoiceInfoEntity?.receiptId ?: 0)
        finish()
    }

    /**
     * Clears loading and passes the server code and message to handleErrorCode. The form stays
     * open so the user can correct it and retry.
     */
    override fun showSaveError(code: String, msg: String) {
        hideLoading()
        handleErrorCode(code, msg, false)
    }
}
