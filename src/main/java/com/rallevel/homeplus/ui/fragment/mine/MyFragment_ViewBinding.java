/*
 * Binds the views of a MyFragment layout to the fragment's fields and sets up its click handling,
 * then undoes both later. The constructor looks up each view by id under the given root and
 * assigns the typed fields on the target. For each clickable view it installs a debounced listener
 * that forwards to target.onClick and keeps a private reference to that view. unbind reverses
 * this: it nulls the target's fields, detaches every stored listener and drops the references. It
 * must therefore be called exactly once, after a constructor that completed.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.weiget.NestedScrollViewX;
import com.rallevel.homepluslib.widget.banner.Banner;

/**
 * One instance serves one target. Once unbind has run, the instance is spent.
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. unbind uses the null to detect a repeated
     * call.
     */
    private MyFragment target;
    /**
     * Each of these private View fields keeps one clickable view whose listener was set in the
     * constructor, so that unbind can remove it. For views bound only for their click, with no
     * fragment field, this is the only reference kept.
     */
    private View view2131296781;
    private View view2131297149;
    private View view2131297157;
    private View view2131297160;
    private View view2131297161;
    private View view2131297163;
    private View view2131297164;
    private View view2131297165;
    private View view2131297167;
    private View view2131297168;
    private View view2131297276;
    private View view2131297280;
    private View view2131297397;
    private View view2131297550;
    /**
     * Holds the same view as target.iconIv. unbind nulls target.iconIv before detaching listeners,
     * so it must reach the view through this copy instead.
     */
    private View viewIcon;
    private View view2131297703;
    private View view2131297735;
    private View view2131297990;
    private View view2131298373;
    private View view2131298387;
    private View view2131298415;
    private View view2131298425;
    private View view2131298484;
    private View view2131298507;
    private View view2131298509;
    private View view2131298583;
    private View view2131298598;
    private View view2131298603;
    private View view2131298646;
    private View view2131298681;
    private View view2131298683;

    /**
     * Must run on the main thread because it reads views and sets listeners. If any lookup throws,
     * the constructor aborts, and the fields and listeners assigned before it stay set.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        // Stored only for unbind. The anonymous listeners below capture the final parameter target
        // directly, so clearing this field does not release them.
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent under source
        // or the view has another type. The quoted text names the field in that message.
        target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
        target.mLlLoginRegister = Utils.findRequiredViewAsType(source, R.id.ll_login_register, "field 'mLlLoginRegister'", LinearLayout.class);
        target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
        target.mLlTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'mLlTopBar'", LinearLayout.class);
        target.mRcvRecommend = Utils.findRequiredViewAsType(source, R.id.rcv_recommend, "field 'mRcvRecommend'", RecyclerView.class);
        // The layout must declare this id as NestedScrollViewX or a subclass, or the type check
        // throws.
        target.mScrollViewHelper = Utils.findRequiredViewAsType(source, R.id.scroll_view_helper, "field 'mScrollViewHelper'", NestedScrollViewX.class);
        // Reused for most clickable lookups below. Each value is copied into its own private field
        // before the variable is overwritten.
        View view;
        // Looked up untyped first because one view serves both the typed field and the listener.
        // castView then applies the ImageView check with the same kind of error message.
        view = Utils.findRequiredView(source, R.id.icon, "field 'iconIv' and method 'onClick'");
        target.iconIv = Utils.castView(view, R.id.icon, "field 'iconIv'", ImageView.class);
        viewIcon = view;
        // Every listener in this constructor forwards to the same target.onClick, so MyFragment
        // must tell the sources apart by v, for example by its id. ButterKnife's
        // DebouncingOnClickListener shares one enabled flag across all instances and re-enables it
        // by posting to the main thread. A second tap on any bound view before that post runs is
        // therefore dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The enter and exit calls bracket the forwarded click. Exit runs only if
                // target.onClick returns normally.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
        // Bound as a plain View with no type check, so any view class is accepted for this id.
        target.titleLine = Utils.findRequiredView(source, R.id.title_line, "field 'titleLine'");
        // Used only for the phone lookup below. It plays the same role as view.
        View view3;
        // The name view goes through the same three steps as the icon: an untyped lookup, a cast
        // to TextView, and a stored reference plus listener.
        view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'nameTv' and method 'onClick'");
        target.nameTv = Utils.castView(view, R.id.tv_mine_name, "field 'nameTv'", TextView.class);
        view2131297703 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view3 = Utils.findRequiredView(source, R.id.tv_mine_phone, "field 'phoneTv' and method 'onClick'");
        target.phoneTv = Utils.castView(view3, R.id.tv_mine_phone, "field 'phoneTv'", TextView.class);
        // Copied from view3 rather than view. unbind releases it with the others.
        view2131297735 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Banner comes from the companion library. Like every typed lookup here, it throws if the
        // layout holds a different class.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mine_banner, "field 'mBanner'", Banner.class);
        target.genderIv = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'genderIv'", ImageView.class);
        target.infoTipTv = Utils.findRequiredViewAsType(source, R.id.tv_info_tip, "field 'infoTipTv'", TextView.class);
        // Also bound untyped, like titleLine. The fragment receives whatever View the layout
        // provides.
        target.mTvMessageDot = Utils.findRequiredView(source, R.id.tv_message_dot, "field 'mTvMessageDot'");
        target.msgIv = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'msgIv'", ImageView.class);
        // The wallet tip container gets a field but no listener. Its close control is bound
        // separately further down, by its own id, and gets a listener but no field.
        target.mRlMyWalletTip = Utils.findRequiredViewAsType(source, R.id.rl_my_wallet_tip, "field 'mRlMyWalletTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_my_wallet, "field 'mTvMyWallet' and method 'onClick'");
        target.mTvMyWallet = Utils.castView(view, R.id.tv_my_wallet, "field 'mTvMyWallet'", TextView.class);
        view2131298681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mTvMyLevel = Utils.findRequiredViewAsType(source, R.id.tv_my_level, "field 'mTvMyLevel'", TextView.class);
        target.mIvActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'mIvActivity'", ImageView.class);
        // From here on, views are bound only for clicks. The fragment has no field for them, so
        // each private field is the only reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
        view2131296781 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_extra_entry, "method 'onClick'");
        view2131297161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same pattern as the settings entry: a required lookup, a stored reference and a
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.mine_favorite, "method 'onClick'");
        view2131298507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_agent, "method 'onClick'");
        view2131297149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_integral_mall, "method 'onClick'");
        view2131297163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_reserve, "method 'onClick'");
        view2131298603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_subscribe, "method 'onClick'");
        view2131298646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_order, "method 'onClick'");
        view2131297167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_message, "method 'onClick'");
        view2131297990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_contract, "method 'onClick'");
        view2131298425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_pay_bills, "method 'onClick'");
        view2131298387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_complaint, "method 'onClick'");
        view2131298415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_repair, "method 'onClick'");
        view2131298598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_door_lock, "method 'onClick'");
        view2131298509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_ammeter, "method 'onClick'");
        view2131298373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_housekeeper, "method 'onClick'");
        view2131297160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_apply, "method 'onClick'");
        view2131297168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_attention, "method 'onClick'");
        view2131297164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_recommend_gift, "method 'onClick'");
        view2131297157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_installment, "method 'onClick'");
        view2131297165 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The login entry gets the same forwarding listener as the other entries. What a tap does
        // depends entirely on MyFragment.onClick.
        view = Utils.findRequiredView(source, R.id.mine_login, "method 'onClick'");
        view2131297550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_integral, "method 'onClick'");
        view2131297276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_level, "method 'onClick'");
        view2131297280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Clickable, with no fragment field, unlike the tip container bound above.
        view = Utils.findRequiredView(source, R.id.mine_wallet_tip_close, "method 'onClick'");
        view2131297397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_recommend_more, "method 'onClick'");
        view2131298583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_entrance_guard,"method 'onClick'");
        view2131298484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The final binding. Any binding added here needs its own private field and a matching
        // release in unbind, or the view keeps a listener that captures the fragment.
        view = Utils.findRequiredView(source, R.id.mine_water_meter, "method 'onClick'");
        view2131298683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The first call clears target and proceeds. A second call finds target null and throws
     * IllegalStateException, so callers must unbind exactly once. Because of CallSuper, any
     * override must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is cleared, so the field writes below still reach
        // the fragment.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Every field set in the constructor is nulled here. MyFragment code that reads them after
        // unbind gets null rather than a view from the discarded layout.
        target.mLlRecommend = null;
        target.mLlLoginRegister = null;
        target.mLlUserInfo = null;
        target.mLlTopBar = null;
        target.mRcvRecommend = null;
        target.mScrollViewHelper = null;
        target.iconIv = null;
        target.titleTv = null;
        target.mTvIntegral = null;
        target.titleLine = null;
        target.nameTv = null;
        target.phoneTv = null;
        target.mBanner = null;
        target.genderIv = null;
        target.infoTipTv = null;
        target.mTvMessageDot = null;
        target.msgIv = null;
        target.mRlMyWalletTip = null;
        target.mTvMyWallet = null;
        target.mTvMyLevel = null;
        target.mIvActivity = null;
        // Listeners are removed through the private copies because the matching target fields were
        // nulled above. Each anonymous listener holds the fragment, so a view left with its
        // listener would keep the fragment reachable.
        viewIcon.setOnClickListener(null);
        viewIcon = null;
        // Each stored view is visited exactly once. The releases are independent of each other, so
        // their order only mirrors the constructor.
        view2131297703.setOnClickListener(null);
        view2131297703 = null;
        view2131297735.setOnClickListener(null);
        view2131297735 = null;
        view2131298681.setOnClickListener(null);
        view2131298681 = null;
        view2131296781.setOnClickListener(null);
        view2131296781 = null;
        view2131297161.setOnClickListener(null);
        view2131297161 = null;
        view2131298507.setOnClickListener(null);
        view2131298507 = null;
        view2131297149.setOnClickListener(null);
        view2131297149 = null;
        view2131297163.setOnClickListener(null);
        view2131297163 = null;
        view2131298603.setOnClickListener(null);
        view2131298603 = null;
        view2131298646.setOnClickListener(null);
        view2131298646 = null;
        view2131297167.setOnClickListener(null);
        view2131297167 = null;
        view2131297990.setOnClickListener(null);
        view2131297990 = null;
        view2131298425.setOnClickListener(null);
        view2131298425 = null;
        view2131298387.setOnClickListener(null);
        view2131298387 = null;
        view2131298415.setOnClickListener(null);
        view2131298415 = null;
        view2131298598.setOnClickListener(null);
        view2131298598 = null;
        view2131298509.setOnClickListener(null);
        view2131298509 = null;
        view2131298373.setOnClickListener(null);
        view2131298373 = null;
        view2131297160.setOnClickListener(null);
        view2131297160 = null;
        view2131297168.setOnClickListener(null);
        view2131297168 = null;
        view2131297164.setOnClickListener(null);
        view2131297164 = null;
        view2131297157.setOnClickListener(null);
        view2131297157 = null;
        view2131297165.setOnClickListener(null);
        view2131297165 = null;
        view2131297550.setOnClickListener(null);
        view2131297550 = null;
        view2131297276.setOnClickListener(null);
        view2131297276 = null;
        view2131297280.setOnClickListener(null);
        view2131297280 = null;
        view2131297397.setOnClickListener(null);
        view2131297397 = null;
        view2131298583.setOnClickListener(null);
        view2131298583 = null;
        view2131298484.setOnClickListener(null);
        view2131298484 = null;
        // Every private field was assigned by a completed constructor, so none of these
        // setOnClickListener calls meets a null reference.
        view2131298683.setOnClickListener(null);
        view2131298683 = null;
    }
}
