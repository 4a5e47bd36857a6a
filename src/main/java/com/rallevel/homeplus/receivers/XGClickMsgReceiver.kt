/*
 * Turns a tap on a push notification into the screen that matches its payload type. The GTMessage
 * is read from the "push" extra. For every known type, if MainActivity is not in the back stack,
 * the whole message goes to SplashActivity. Otherwise a type-specific activity receives only the
 * extras it needs. A missing message, a missing type or an unknown type falls through to
 * MyMessageActivity. Every launch uses a new task because the receiver starts it from a
 * non-activity context.
 */
package com.rallevel.homeplus.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.rallevel.homeplus.entity.others.GTMessage
import com.rallevel.homeplus.ui.activity.mine.MyCouponActivity
import com.rallevel.homeplus.ui.activity.mine.MyMessageActivity
import com.rallevel.homeplus.ui.activity.mine.MyMessageDetailActivity
import com.rallevel.homeplus.ui.activity.mine.MyStoredCardActivity
import com.rallevel.homeplus.ui.activity.others.MainActivity
import com.rallevel.homeplus.ui.activity.others.SplashActivity
import com.rallevel.homeplus.ui.activity.others.WebViewActivity
import com.rallevel.homeplus.ui.activity.service.PayBillsActivity

class XGClickMsgReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        var realIntent: Intent? = null
        // The safe cast turns a missing extra, or one of another type, into null instead of
        // throwing. That null then leads to the MyMessageActivity fallback.
        val push: GTMessage? = (intent?.getSerializableExtra("push") as? GTMessage)
        when (push?.payload?.hpType) {
            //账单待缴费
            "1" -> {
                // Every branch makes this same check. Without MainActivity in the stack,
                // SplashActivity receives the complete push rather than the target screen opening
                // directly.
                if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                    realIntent = Intent(context, SplashActivity::class.java)
                    realIntent.putExtra("push", push)
                } else {
                    realIntent = Intent(context, PayBillsActivity::class.java)
                    // Only the formPush flag is passed; the bill screen receives no data from the
                    // payload.
                    realIntent.putExtra("formPush", true)
                }
            }
            //WebUrl 推送
            "2" -> {
                if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                    realIntent = Intent(context, SplashActivity::class.java)
                    realIntent.putExtra("push", push)
                } else {
                    realIntent = Intent(context, WebViewActivity::class.java)
                    // The URL comes from the payload and the title from the message itself.
                    // show_extra_title is set to false for this screen.
                    realIntent.putExtra("extra_url", push.payload?.webUrl)
                    realIntent.putExtra("extra_title", push.title)
                    realIntent.putExtra("show_extra_title", false)
                }
            }
            //消息详情
            "3","6","7" -> {
                if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                    realIntent = Intent(context, SplashActivity::class.java)
                    realIntent.putExtra("push", push)
                } else {
                    realIntent = Intent(context, MyMessageDetailActivity::class.java)
                    realIntent.putExtra("extra_mymessage_id", push.payload?.msgId)
                }
            }
            //优惠券
            "4" -> {
                if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                    realIntent = Intent(context, SplashActivity::class.java)
                    realIntent.putExtra("push", push)
                } else {
                    // The coupon and stored-card screens receive no extras from the push.
                    realIntent = Intent(context, MyCouponActivity::class.java)
                }
            }
            //储值卡
            "5" -> {
                if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                    realIntent = Intent(context, SplashActivity::class.java)
                    realIntent.putExtra("push", push)
                } else {
                    realIntent = Intent(context, MyStoredCardActivity::class.java)
                }
            }
            //消息详情
            "8" -> {
                if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                    realIntent = Intent(context, SplashActivity::class.java)
                    realIntent.putExtra("push", push)
                } else {
                    realIntent = Intent(context, MyMessageDetailActivity::class.java)
                    realIntent.putExtra("extra_mymessage_id", push.payload?.msgId)
                    realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
        // This runs when the push is null, hpType is null, or hpType matches no branch. In that
        // case the message list opens with no extras.
        if (realIntent == null) {
            realIntent = Intent(context, MyMessageActivity::class.java)
        }
        // An activity started from a broadcast receiver's context needs FLAG_ACTIVITY_NEW_TASK.
        realIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // If the context is null, nothing is started.
        context?.startActivity(realIntent)
    }
}
