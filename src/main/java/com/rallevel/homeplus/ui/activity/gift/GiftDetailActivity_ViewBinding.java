/*
 * Binds twenty-two views from GiftDetailActivity's layout into its fields, among them text,
 * layout, image, WebView, banner and zoom scroll view fields. Unlike EditeAddressActivity's
 * binding it attaches no listeners, so unbind only nulls the same twenty-two fields and the target
 * reference. Each id must exist in the layout with the stated type, or construction fails.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.ZoomScrollView;
import com.rallevel.homepluslib.widget.banner.Banner;

/**
 * GiftDetailActivity ViewBinding
 */

public class GiftDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the binding is live; unbind uses it to tell whether the fields have already
     * been cleared.
     */
    private GiftDetailActivity target;

    /**
     * Marked to run on the main thread. It only assigns fields on target and changes no view
     * state.
     */
    @UiThread
    public GiftDetailActivity_ViewBinding(GiftDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // named class; the quoted text names the field in that error.
        target.giftdetailStoreIn = Utils.findRequiredViewAsType(source, R.id.giftdetail_store_in, "field 'giftdetailStoreIn'", TextView.class);
        target.giftdetailAddressLl = Utils.findRequiredViewAsType(source, R.id.giftdetail_address_ll, "field 'giftdetailAddressLl'", LinearLayout.class);
        target.giftdetailDiscountlay = Utils.findRequiredViewAsType(source, R.id.giftdetail_discountlay, "field 'giftdetailDiscountlay'", LinearLayout.class);
        target.giftdetailStandardlay = Utils.findRequiredViewAsType(source, R.id.giftdetail_standardlay, "field 'giftdetailStandardlay'", LinearLayout.class);
        target.giftdetailContactlay = Utils.findRequiredViewAsType(source, R.id.giftdetail_contactlay, "field 'giftdetailContactlay'", LinearLayout.class);
        target.buyBt = Utils.findRequiredViewAsType(source, R.id.buy_bt, "field 'buyBt'", TextView.class);
        target.giftdetailTitle = Utils.findRequiredViewAsType(source, R.id.giftdetail_title, "field 'giftdetailTitle'", TextView.class);
        target.giftdetailName = Utils.findRequiredViewAsType(source, R.id.giftdetail_name, "field 'giftdetailName'", TextView.class);
        target.giftdetailStandard = Utils.findRequiredViewAsType(source, R.id.giftdetail_standard, "field 'giftdetailStandard'", TextView.class);
        target.selectRuleTv = Utils.findRequiredViewAsType(source, R.id.selectRule_tv, "field 'selectRuleTv'", TextView.class);
        target.giftdetailPrice1 = Utils.findRequiredViewAsType(source, R.id.giftdetail_price1, "field 'giftdetailPrice1'", TextView.class);
        target.giftdetailPrice2 = Utils.findRequiredViewAsType(source, R.id.giftdetail_price2, "field 'giftdetailPrice2'", TextView.class);
        target.giftdetailAddress = Utils.findRequiredViewAsType(source, R.id.giftdetail_address, "field 'giftdetailAddress'", TextView.class);
        target.storeImg = Utils.findRequiredViewAsType(source, R.id.store_img, "field 'storeImg'", ImageView.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
        target.storeSlogan = Utils.findRequiredViewAsType(source, R.id.store_slogan, "field 'storeSlogan'", TextView.class);
        // Only the reference is bound here; unbind later nulls it without calling anything on the
        // WebView.
        target.giftdetailWebview = Utils.findRequiredViewAsType(source, R.id.giftdetail_webview, "field 'giftdetailWebview'", WebView.class);
        target.giftdetailDiscount = Utils.findRequiredViewAsType(source, R.id.giftdetail_discount, "field 'giftdetailDiscount'", TextView.class);
        target.giftdetailDiscountdiscrible = Utils.findRequiredViewAsType(source, R.id.giftdetail_discountdiscrible, "field 'giftdetailDiscountdiscrible'", TextView.class);
        target.zoomScrollView = Utils.findRequiredViewAsType(source, R.id.zoom_scroll_view, "field 'zoomScrollView'", ZoomScrollView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mTvSelfSupport = Utils.findRequiredViewAsType(source, R.id.tv_selfSupport, "field 'mTvSelfSupport'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftDetailActivity target = this.target;
        // A second call throws, since the first has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the guard above.
        this.target = null;

        // These nulls match the constructor's assignments one for one, so a view field added there
        // needs a matching line here.
        target.giftdetailStoreIn = null;
        target.giftdetailAddressLl = null;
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
        target.giftdetailAddress = null;
        target.storeImg = null;
        target.storeName = null;
        target.storeSlogan = null;
        target.giftdetailWebview = null;
        target.giftdetailDiscount = null;
        target.giftdetailDiscountdiscrible = null;
        target.zoomScrollView = null;
        target.mBanner = null;
        target.mTvSelfSupport = null;
    }
}
