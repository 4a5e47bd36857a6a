/*
 * Shows a centered, non-cancelable dialog where the user enters an email address and passes it to
 * an EmailSendListener. showWithEmail does all the setup each time it is called. It shows the
 * dialog, sets the layout and width, and pre-fills the field. It then wires the close button, the
 * text watcher and the send button through RxBinding streams.
 */
package com.rallevel.homeplus.weiget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.rallevel.homeplus.R
import com.rallevel.homepluslib.utils.PhoneValidator
import com.rallevel.homepluslib.utils.ScreenUtils2

import io.reactivex.functions.Consumer

/**
 * 邮箱地址输入dialog
 */
class EmailInputDialog : Dialog {
    /**
     * Uses the CustomDialog style unless a theme is given.
     */
    constructor(context: Context?) : this(context, R.style.CustomDialog)

    constructor(context: Context?, themeResId: Int) : super(context, themeResId)

    @SuppressLint("CheckResult")
    fun showWithEmail(email: String?, listener: EmailSendListener?) {
        this.show()
        setContentView(R.layout.dialog_email_input)
        setCanceledOnTouchOutside(false)
        // Back press and outside taps don't close it, so only ivClose dismisses it.
        setCancelable(false)
        val window = window
        val lp = window.attributes

        // Width is 80% of the screen width; for example, a 1080 px screen gives 864 px.
        lp.width = (ScreenUtils2.getScreenWidth(context) * 0.8).toInt()
        window.attributes = lp
        window.setWindowAnimations(R.style.DialogCenterAnim)

        // A null email leaves the field as the layout defines it.
        email?.apply {
            findViewById<ClearEditText>(R.id.etEmailAddress).setText(this)
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        // Send is enabled only while the field holds at least one character, so empty input never
        // reaches validation.
        RxTextView.textChanges(findViewById<ClearEditText>(R.id.etEmailAddress))
                .subscribe(Consumer<CharSequence> {
                    findViewById<TextView>(R.id.tvSend)
                            .isEnabled = (it.isNotEmpty())
                })

        // Each click checks the current text with PhoneValidator.isEmail. A valid address goes to
        // the listener, if one is set, and the dialog stays open. Otherwise a short toast is
        // shown.
        RxView.clicks(findViewById<TextView>(R.id.tvSend))
                .map(io.reactivex.functions.Function<Any, Boolean> {
                    PhoneValidator
                            .isEmail(findViewById<ClearEditText>(R.id.etEmailAddress).text.toString())
                })
                .subscribe(Consumer<Boolean> {
                    if (it) {
                        val emailAddress = findViewById<ClearEditText>(R.id.etEmailAddress).text.toString()
                        listener?.send(emailAddress)
                    } else {
                        ToastUtils.showShort(R.string.email_address__incorrect)
                    }
                })
    }
}
