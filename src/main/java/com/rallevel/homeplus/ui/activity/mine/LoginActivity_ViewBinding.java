/*
 * Looks up the login screen's views inside the given source view and stores them in the
 * LoginActivity's fields. It also attaches click listeners that all forward to the one
 * target.onClick(View), with each call bracketed by NBSActionInstrumentation enter and exit. The
 * constructor must run after the layout holding every listed id exists, because each lookup is
 * required. unbind reverses all of this: it clears the target's fields, detaches every listener
 * and drops the kept views, and it may run only once.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind; its null value is what marks the
     * bindings as cleared.
     */
    private LoginActivity target;
    /**
     * Click views are also kept here, not only on the target, so unbind can detach listeners even
     * from views that have no field (QQ, WeChat, Weibo).
     */
    private View backView;
    private View verificationCodeView;
    private View registerView;
    private View loginView;
    private View veriLoginView;
    private View accountLoginView;
    private View passwordView;
    private View qqView;
    private View wechatView;
    private View weiboView;

    /**
     * Each required lookup throws an exception naming the field or method from its description
     * string when the id is absent from source. castView throws likewise when the view is not of
     * the requested class. So a layout change that drops or retypes one of these ids breaks the
     * screen at binding time rather than later.
     */
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The local view is reused for each clickable view in turn: it is found once, cast into
        // the target field, kept in a field of this binding, then given its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onClick'");
        target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still pending in the same frame, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Every clickable view forwards to the same target.onClick, so LoginActivity has
                // to tell the buttons apart by the clicked view, for example by its id.
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Views with no click handler are found and cast in one step, and no reference to them is
        // kept here, because unbind only has to null the target's fields for them.
        target.mInputNumberView = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mInputNumberView'", EditText.class);
        target.mInputPsdView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mInputPsdView'", EditText.class);
        target.mInputCodeView = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mInputCodeView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.verification_code_tv, "field 'mVerificationCodeView' and method 'onClick'");
        target.mVerificationCodeView = Utils.castView(view, R.id.verification_code_tv, "field 'mVerificationCodeView'", TextView.class);
        verificationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
        target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginView' and method 'onClick'");
        target.mLoginView = Utils.castView(view, R.id.login_tv, "field 'mLoginView'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.veri_login_tv, "field 'mVeriLoginView' and method 'onClick'");
        target.mVeriLoginView = Utils.castView(view, R.id.veri_login_tv, "field 'mVeriLoginView'", TextView.class);
        veriLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.acc_login_tv, "field 'mAccountLoginView' and method 'onClick'");
        target.mAccountLoginView = Utils.castView(view, R.id.acc_login_tv, "field 'mAccountLoginView'", TextView.class);
        accountLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_passwd, "field 'mPasswordView' and method 'onClick'");
        target.mPasswordView = Utils.castView(view, R.id.iv_passwd, "field 'mPasswordView'", TextView.class);
        passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mTvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'mTvPrivate'", TextView.class);
        // These two are bound as plain View, so no cast can fail for them.
        target.mVerificationBtView = Utils.findRequiredView(source, R.id.view_veri_login, "field 'mVerificationBtView'");
        target.mAccountBtView = Utils.findRequiredView(source, R.id.view_acc_login, "field 'mAccountBtView'");
        // No target field receives this view; the binding's own qqView is the only reference that
        // lets unbind remove its listener, and the same holds for the WeChat and Weibo views
        // below.
        view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onClick'");
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means a repeated call fails at the check above
        // instead of running the clearing twice.
        this.target = null;

        target.mBackView = null;
        target.mInputNumberView = null;
        target.mInputPsdView = null;
        target.mInputCodeView = null;
        target.mVerificationCodeView = null;
        target.mTvRegister = null;
        target.mLoginView = null;
        target.mVeriLoginView = null;
        target.mAccountLoginView = null;
        target.mPasswordView = null;
        target.mTvPrivate = null;

        target.mVerificationBtView = null;
        target.mAccountBtView = null;

        // Each anonymous listener captured the final target parameter, so setting the listeners to
        // null removes the views' references to the activity; the kept view fields are then nulled
        // too.
        backView.setOnClickListener(null);
        backView = null;
        verificationCodeView.setOnClickListener(null);
        verificationCodeView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        veriLoginView.setOnClickListener(null);
        veriLoginView = null;
        accountLoginView.setOnClickListener(null);
        accountLoginView = null;
        passwordView.setOnClickListener(null);
        passwordView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
    }
}
