/*
 * Drives the mall's order screens through Robolectric against a test backend. Each test signs in a
 * fresh tenant and places orders with placeOrder. It moves those orders along with backend.mall
 * calls such as markPaid and ship, then opens the list, detail, delivery or refund screens. It
 * checks both what the screens show and the status the backend records. The helpers find rows by
 * their visible spec text, so a test must place the goods whose text it later looks for, and
 * toast() is read only after a pause long enough for the request a tap starts.
 */
package com.rallevel.homeplus.mall;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.OrderDetailEntity;
import com.rallevel.homeplus.ui.activity.gift.EditeAddressActivity;
import com.rallevel.homeplus.ui.activity.gift.PayErrorActivity;
import com.rallevel.homeplus.ui.order.ApplyDistributionActivity;
import com.rallevel.homeplus.ui.order.CompleteActivity;
import com.rallevel.homeplus.ui.order.MyRefundActivity;
import com.rallevel.homeplus.ui.order.OrderActivity;
import com.rallevel.homeplus.ui.order.OrderDetailActivity;
import com.rallevel.homeplus.ui.order.OrderListFragment;
import com.rallevel.homeplus.ui.order.OrderPagerAdapter;
import com.rallevel.homeplus.ui.order.RefundApplyActivity;
import com.rallevel.homeplus.ui.order.RefundDetailActivity;
import com.rallevel.homepluslib.json.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L8 my orders by state with their actions, L9 one order, L10 delivery of picked-up goods, L11 refunds and return shipment. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends MallTestSupport {

    /**
     * Opens an order's detail screen by id; the readiness check handed to open holds once the
     * state label starts with the expected wording, so callers get a screen that has already
     * loaded that order.
     */
    static OrderDetailActivity openDetail(String orderId, String state) throws Exception {
        return open(OrderDetailActivity.class, new Intent().putExtra("order_id", orderId), a -> text(a, R.id.order_detail_state).startsWith(state));
    }

    /**
     * The list counts as ready once a row showing the given text exists anywhere in the window,
     * meaning its first page has arrived.
     */
    static OrderActivity openOrders(String shown) throws Exception {
        return open(OrderActivity.class, new Intent(), a -> row(a.getWindow().getDecorView(), shown) != null);
    }

    /** The text of a view of the list row showing the words: its status or one of its buttons. */
    static String rowText(View list, String shown, int id) {
        // Fails with a NullPointerException when no row shows the text, since row answers null in
        // that case, as the null check in the state test relies on.
        return ((TextView) row(list, shown).findViewById(id)).getText().toString();
    }

    /**
     * Pauses 1500 ms after the tap so the request the button starts and the list's refresh are
     * done before the caller reads the row again.
     */
    static void tapRow(View list, String shown, int button) throws Exception {
        tap(row(list, shown).findViewById(button));
        pause(1500);
    }

    @Test
    public void ordersShowByStateAndArePaidCancelledRemindedAndReceived() throws Exception {
        signInNewTenant();
        syncDictionaries();
        // Two orders of one unit each: the unpaid one appears as 白色 350ml x1 and the one marked
        // paid as 白色 500ml x1, which is how the rows are told apart below.
        String unpaid = placeOrder("9001", 1);
        String paid = placeOrder("9003", 1);
        backend.mall.markPaid(paid);
        OrderActivity orders = openOrders("白色 500ml x1");
        View all = orders.getWindow().getDecorView();
        assertEquals("待发货", rowText(all, "白色 500ml x1", R.id.order_status));
        assertEquals("待付款", rowText(all, "白色 350ml x1", R.id.order_status));
        // On an unpaid row the primary button goes to payment, with the order id under
        // gift_order_id; the secondary button cancels, after which both the row and the backend
        // change.
        tap(row(all, "白色 350ml x1").findViewById(R.id.order_action_primary));
        assertEquals(unpaid, shadowOf(orders).getNextStartedActivity().getStringExtra("gift_order_id"));
        tapRow(all, "白色 350ml x1", R.id.order_action_secondary);
        assertEquals("已取消", rowText(all, "白色 350ml x1", R.id.order_status));
        assertEquals("101", backend.mall.status(unpaid));

        // Page index 2 lists the paid order but not the cancelled one; its fragment comes from the
        // adapter's getItem(2) so only that page's view is searched.
        ViewPager pager = orders.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        pause(1000);
        View going = ((Fragment) ((OrderPagerAdapter) pager.getAdapter()).getItem(2)).getView();
        assertNotNull(row(going, "白色 500ml x1"));
        assertNull(row(going, "白色 350ml x1"));
        assertEquals("提醒发货", rowText(going, "白色 500ml x1", R.id.order_action_primary));
        // The remind button is tapped twice and only the toast after the second tap is checked.
        tapRow(going, "白色 500ml x1", R.id.order_action_primary);
        tapRow(going, "白色 500ml x1", R.id.order_action_primary);
        assertEquals("0000,已提醒商家发货，请耐心等待", toast());
        // The tab stays selected while the backend ships the order, so the test calls the
        // fragment's onVisible itself to make it load again; the primary button then reads 确认收货
        // instead of 提醒发货.
        backend.mall.ship(paid);
        ((OrderListFragment) ((OrderPagerAdapter) pager.getAdapter()).getItem(2)).onVisible();
        pause(1000);
        assertEquals("确认收货", rowText(going, "白色 500ml x1", R.id.order_action_primary));
        tapRow(going, "白色 500ml x1", R.id.order_action_primary);
        assertEquals("401", backend.mall.status(paid));
        // Confirming receipt moves the pager from page 2 to page 3.
        assertEquals(3, pager.getCurrentItem());
    }


    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() throws Exception {
        signInNewTenant();
        // Two units, so the real amount checked below is twice the unit price: ¥118.00.
        String order = placeOrder("9001", 2);
        OrderDetailActivity detail = openDetail(order, "等待付款");
        assertEquals("¥118.00", text(detail, R.id.order_detail_real_amount));
        // Cancel and delete each ask for confirmation in a dialog; tapDialog presses its confirm
        // text and the pause covers the request before the toast is read.
        tap(detail, R.id.order_detail_cancel);
        tapDialog(R.id.txtConfirm);
        pause(1000);
        assertEquals("取消订单成功", toast());
        assertEquals("等待再次购买", text(detail, R.id.order_detail_state));
        tap(detail, R.id.order_detail_delete);
        tapDialog(R.id.txtConfirm);
        pause(1000);
        assertEquals("删除订单成功", toast());
        assertTrue(detail.isFinishing());
        // The server's own list, queried directly with an empty typeId, must report total 0, which
        // shows the delete reached the backend rather than only closing the screen.
        assertEquals(0, post(ApiUrls.myOrderListUrl, "{\"typeId\":\"\",\"page\":1,\"pageSize\":10}", token()).get("total").getAsInt());
        // The pay-failure screen, opened with the deleted order's id, still forwards that same id
        // when its button is tapped; its readiness check is always true.
        PayErrorActivity failed = open(PayErrorActivity.class, new Intent().putExtra("order_id", order), a -> true);
        tap(failed, R.id.btn_look_credit);
        assertEquals(order, shadowOf(failed).getNextStartedActivity().getStringExtra("order_id"));
    }

    @Test
    public void pickedUpWaterIsDeliveredInBatchesAtTheChosenTime() throws Exception {
        signInNewTenant();
        syncDictionaries();
        // Six units delivered in batches; the first request is numbered 1 and leaves 5, so a batch
        // starts at one unit.
        String order = placeOrder("9011", 6);
        backend.mall.markPaid(order);
        OrderDetailActivity detail = openDetail(order, "订单服务中");
        tap(detail, R.id.order_detail_dist);
        ApplyDistributionActivity apply = follow(detail, ApplyDistributionActivity.class, a -> !text(a, R.id.apply_dist_number).isEmpty());
        assertEquals("第1次配送", text(apply, R.id.apply_dist_number));
        assertEquals("剩余5", text(apply, R.id.apply_dist_remainning));
        tap(apply, R.id.apply_dist_address_top);
        // The address form reached from the delivery screen edits the saved address; after saving,
        // the server's copy keeps its city and takes the new detail.
        EditeAddressActivity edit = follow(apply, EditeAddressActivity.class, a -> !text(a, R.id.editeaddress_house).isEmpty());
        type(edit, R.id.addressDetail_edite, "5号楼302");
        tap(edit, R.id.loginBtn);
        pause(1000);
        JsonObject home = post(ApiUrls.selAddressUrl, "{}", token()).getAsJsonObject("data");
        assertEquals("an edit keeps the address's city", "上海市5号楼302", home.get("cityName").getAsString() + home.get("addressDetail").getAsString());
        // One tap on plus raises the batch to 2 units, so the remainder drops from 5 to 4; the
        // done page later reports 2 sent and 4 pending.
        tap(apply, R.id.iv_plus);
        assertEquals("剩余4", text(apply, R.id.apply_dist_remainning));
        tap(apply, R.id.apply_dist_time_top);
        // The time picker is confirmed with its default choice, and the label it fills in is kept
        // to compare with the done page and the server.
        tapDialog(R.id.textViewFinish);
        String window = text(apply, R.id.apply_dist_time);
        tap(apply, R.id.apply_dist_build_top);
        tapDialog(R.id.txtConfirm);
        pause(1000);

        CompleteActivity done = follow(apply, CompleteActivity.class, a -> true);
        assertEquals("2件", text(done, R.id.tv_send_count));
        assertEquals("4件", text(done, R.id.tv_send_pend));
        assertEquals(window, text(done, R.id.tv_send_time));
        JsonObject batch = post(ApiUrls.orderDetailUrl, "{\"id\":\"" + order + "\"}", token()).getAsJsonObject("data")
                .getAsJsonArray("distributionList").get(0).getAsJsonObject();
        // The first 16 characters of the shown window have exactly the length of a yyyy/MM/dd
        // HH:mm stamp, so they must equal the batch's doorTimeStart millis formatted that way in
        // the default time zone.
        assertEquals(window.substring(0, 16), new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(batch.get("doorTimeStart").getAsLong())));
        // The back arrow is the first child of the title view.
        tap(((ViewGroup) done.findViewById(R.id.title_view)).getChildAt(0));
        assertTrue("the back arrow closes the done page", done.isFinishing());
    }

    @Test
    public void aReceivedOrderIsRefundedAndItsGoodsSentBack() throws Exception {
        signInNewTenant();
        syncDictionaries();
        String order = placeOrder("9003", 1);
        backend.mall.markPaid(order);
        backend.mall.ship(order);
        // The order is paid and shipped first, so the detail shows 等待收货 and offers a refund.
        OrderDetailActivity detail = openDetail(order, "等待收货");
        tap(detail, R.id.order_detail_refund);
        RefundApplyActivity apply = follow(detail, RefundApplyActivity.class, a -> true);
        // One unit, so the whole ¥69.00 is offered for refund.
        assertEquals("¥69.00", text(apply, R.id.refund_money));
        String reason = chooseReason(apply);
        tap(apply, R.id.submit);
        pause(1000);
        assertEquals("提交退款申请成功", toast());
        assertEquals("402", backend.mall.status(order));

        // Submitting leads on to the refund list, ready once the entry's text appears; tapping it
        // opens that refund's detail.
        MyRefundActivity refunds = follow(apply, MyRefundActivity.class, a -> shown(a, "青禾优选") != null);
        tapText(refunds, "青禾优选");
        RefundDetailActivity refund = follow(refunds, RefundDetailActivity.class, a -> !text(a, R.id.refund_no).isEmpty());
        assertEquals("退款中", text(refund, R.id.refund_status));
        assertEquals(reason, text(refund, R.id.refund_reason));
        tap(refund, R.id.refund_write_express);
        // The express dialog is the latest dialog shown; with only the number filled it refuses
        // with a company-name toast and stays open, and once both fields are set the detail shows
        // company and number joined by a space and hides the write button.
        Dialog express = ShadowDialog.getLatestDialog();
        ((TextView) express.findViewById(R.id.express_input)).setText("SF1234567890");
        tap(express.findViewById(R.id.express_confirm_text));
        assertEquals("请输入公司名称", toast());
        assertTrue("the dialog stays open to be mended", express.isShowing());
        ((TextView) express.findViewById(R.id.company_input)).setText("顺丰速运");
        ((TextView) express.findViewById(R.id.express_input)).setText("SF1234567890");
        tap(express.findViewById(R.id.express_confirm_text));
        pause(1000);
        assertEquals("顺丰速运 SF1234567890", text(refund, R.id.refund_express));
        assertEquals(View.GONE, refund.findViewById(R.id.refund_write_express).getVisibility());
    }

    @Test
    public void anUnpaidOrderCannotBeRefunded() throws Exception {
        signInNewTenant();
        syncDictionaries();
        String order = placeOrder("9001", 1);
        // The detail is fetched from the server and parsed into the entity the refund screen
        // takes; its canRefund is false, yet the screen is opened with it directly to see what
        // submitting does.
        OrderDetailEntity unpaid = JsonHelper.fromJson(post(ApiUrls.orderDetailUrl, "{\"id\":\"" + order + "\"}", token())
                .getAsJsonObject("data").toString(), OrderDetailEntity.class);
        assertFalse(unpaid.canRefund);
        RefundApplyActivity apply = open(RefundApplyActivity.class, new Intent().putExtra("order_detail", unpaid), a -> true);
        // The first submit, without a reason, is stopped in the app; after a reason is picked the
        // submit reaches the server, which refuses, and the backend status stays 201.
        tap(apply, R.id.submit);
        assertEquals("请选择退款原因", toast());
        chooseReason(apply);
        tap(apply, R.id.submit);
        pause(1000);
        assertEquals("订单未支付，不能申请退款", toast());
        assertEquals("201", backend.mall.status(order));
    }

    /** Picks the reason the list shows first; answers it. */
    private static String chooseReason(RefundApplyActivity apply) {
        // Relies on ShadowDialog.getLatestDialog being the picker this tap just opened;
        // textViewFinish confirms whatever it preselects.
        tap(apply, R.id.refund_reason_layout);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textViewFinish));
        return text(apply, R.id.refund_reason);
    }
}
