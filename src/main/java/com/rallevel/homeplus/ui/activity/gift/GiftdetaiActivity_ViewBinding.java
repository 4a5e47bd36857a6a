/*
 * Connects the detail activity's fourteen view fields to the views with matching ids under a root
 * view, and sets them back to null when unbound.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.youth.banner.Banner;

public class GiftdetaiActivity_ViewBinding implements Unbinder {
    private GiftdetaiActivity target;

    /**
     * findRequiredViewAsType throws an exception naming the field if an id is missing from the
     * layout or has a different view type, so every binding here must exist in the layout.
     */
    @UiThread
    public GiftdetaiActivity_ViewBinding(GiftdetaiActivity target, View source) {
        this.target = target;

        target.giftdetailDiscountlay = Utils.findRequiredViewAsType(source, R.id.giftdetail_discountlay, "field 'giftdetailDiscountlay'", LinearLayout.class);
        target.giftdetailStandardlay = Utils.findRequiredViewAsType(source, R.id.giftdetail_standardlay, "field 'giftdetailStandardlay'", LinearLayout.class);
        target.giftdetailContactlay = Utils.findRequiredViewAsType(source, R.id.giftdetail_contactlay, "field 'giftdetailContactlay'", LinearLayout.class);
        target.buyBt = Utils.findRequiredViewAsType(source, R.id.giftdetail_buybt, "field 'buyBt'", TextView.class);
        target.giftdetailTitle = Utils.findRequiredViewAsType(source, R.id.giftdetail_title, "field 'giftdetailTitle'", TextView.class);
        target.giftdetailName = Utils.findRequiredViewAsType(source, R.id.giftdetail_name, "field 'giftdetailName'", TextView.class);
        target.giftdetailStandard = Utils.findRequiredViewAsType(source, R.id.giftdetail_standard, "field 'giftdetailStandard'", TextView.class);
        target.selectRuleTv = Utils.findRequiredViewAsType(source, R.id.giftdetail_standardvalue, "field 'selectRuleTv'", TextView.class);
        target.giftdetailPrice1 = Utils.findRequiredViewAsType(source, R.id.giftdetail_price1, "field 'giftdetailPrice1'", TextView.class);
        target.giftdetailPrice2 = Utils.findRequiredViewAsType(source, R.id.giftdetail_price2, "field 'giftdetailPrice2'", TextView.class);
        target.giftdetailWebview = Utils.findRequiredViewAsType(source, R.id.giftdetail_webview, "field 'giftdetailWebview'", WebView.class);
        target.giftdetailDiscount = Utils.findRequiredViewAsType(source, R.id.giftdetail_discount, "field 'giftdetailDiscount'", TextView.class);
        target.giftdetailDiscountdiscrible = Utils.findRequiredViewAsType(source, R.id.giftdetail_discountdiscrible, "field 'giftdetailDiscountdiscrible'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    }

    /**
     * The target is cleared before the fields, so a second unbind throws IllegalStateException.
     * Afterwards the activity's view fields are null, which is why its RxBus callback checks them
     * before writing text.
     */
    @Override
    @CallSuper
    public void unbind() {
        GiftdetaiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.giftdetailDiscountlay = null;
        target.giftdetailStandardlay = null;
        target.giftdetailContactlay = null;
        target.buyBt = null;
        target.giftdetailTitle = null;
        target.giftdetailName = null;
        target.giftdetailStandard = null;
        target.selectRuleTv = null;
        target.giftdetailPrice1 = null;
        target.giftdetailPrice2 = null;
        target.giftdetailWebview = null;
        target.giftdetailDiscount = null;
        target.giftdetailDiscountdiscrible = null;
        target.mBanner = null;
    }
}
