/*
 * Receives callbacks from the GeTui push SDK. Most callbacks only log what arrived. When a client
 * id arrives and a user is logged in, the user id is bound as an alias. The SDK later reports the
 * outcome of that bind through onReceiveCommandResult. Pass-through payloads take the path
 * onReceiveMessageData, then JSON parsing into a GTMessage, then a system notification whose tap
 * fires a broadcast to XGClickMsgReceiver carrying that message.
 */
package com.rallevel.homeplus.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import com.blankj.utilcode.util.LogUtils
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.others.GTMessage
import com.rallevel.homeplus.receivers.XGClickMsgReceiver
import com.rallevel.homepluslib.json.JsonHelper

import org.json.JSONException

@NBSInstrumented
class GeTuiIntentService : GTIntentService() {

    override fun onNotificationMessageArrived(context: Context?, gtNotificationMessage: GTNotificationMessage?) {
        // Each field is read with a safe call, so a null message logs the text "null" for every
        // field instead of throwing.
        LogUtils.iTag("GeTuiPush---onNotificationMessageArrived", "appid = " + gtNotificationMessage?.appid +
                "\ntaskid = " + gtNotificationMessage?.taskId +
                "\nmessageid = " + gtNotificationMessage?.messageId +
                "\npkg = " + gtNotificationMessage?.pkgName +
                "\ncid = " + gtNotificationMessage?.clientId +
                "\ntitle = " + gtNotificationMessage?.title +
                "\ncontent = " + gtNotificationMessage?.content)
    }

    override fun onNotificationMessageClicked(context: Context?, gtNotificationMessage: GTNotificationMessage?) {
        LogUtils.iTag("GeTuiPush---onNotificationMessageClicked", gtNotificationMessage)
    }

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        LogUtils.iTag("GeTuiPush---onReceiveClientId", clientId)
        // Binding is skipped when no user is logged in, so the device then has no alias until a
        // later client id callback finds userData set.
        if (AppApplication.userData != null) {
            PushManager.getInstance().bindAlias(context, AppApplication.userData.id)
            LogUtils.iTag("GeTuiPush---bindAlias", "userId=${AppApplication.userData.id}")
        }
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        LogUtils.iTag("GeTuiPush---onReceiveOnlineState", online)
    }

    /**
     * The when has no else branch, so any other action code, or a null message (action null), is
     * logged once and otherwise ignored.
     */
    override fun onReceiveCommandResult(context: Context?, gtCmdMessage: GTCmdMessage?) {
        LogUtils.iTag("GeTuiPush---onReceiveCommandResult", gtCmdMessage)
        val action = gtCmdMessage?.action
        when {
            // set tag result
            action == 10009 -> {
                // The safe cast yields null if the message is not that subclass, and the log then
                // shows code=null and sn=null instead of crashing.
                val setTagCmdMessage: SetTagCmdMessage? = gtCmdMessage as? SetTagCmdMessage
                LogUtils.iTag("GeTuiPush---onReceiveCommandResult---SetTagCmdMessage", "code=${setTagCmdMessage?.code}---sn=${setTagCmdMessage?.sn}")
            }
            // This branch only logs the same message again under the same tag.
            action == 10006 -> {
                LogUtils.iTag("GeTuiPush---onReceiveCommandResult", gtCmdMessage)
            }
            // bind alias result
            action == 10010 -> {
                val bindAliasCmdMessage: BindAliasCmdMessage? = gtCmdMessage as? BindAliasCmdMessage
                LogUtils.iTag("GeTuiPush---onReceiveCommandResult---BindAliasCmdMessage", "code=${bindAliasCmdMessage?.code}---sn=${bindAliasCmdMessage?.sn}")
            }
            // unbind alias result
            action == 10011 -> {
                val unBindAliasCmdMessage: UnBindAliasCmdMessage? = gtCmdMessage as? UnBindAliasCmdMessage
                LogUtils.iTag("GeTuiPush---onReceiveCommandResult---UnBindAliasCmdMessage", "code=${unBindAliasCmdMessage?.code}---sn=${unBindAliasCmdMessage?.sn}")
            }
        }
    }

    /**
     * Builds and posts a notification for every transmitted message, even when the payload is
     * missing or fails to parse.
     */
    override fun onReceiveMessageData(context: Context?, gtTransmitMessage: GTTransmitMessage?) {
        val appId = gtTransmitMessage?.appid
        val taskId = gtTransmitMessage?.taskId
        val messageId = gtTransmitMessage?.messageId
        val payload = gtTransmitMessage?.payload
        val pkgName = gtTransmitMessage?.pkgName
        val clientId = gtTransmitMessage?.clientId
        LogUtils.iTag("GeTuiPush---onReceiveMessageData", "appid = " + appId +
                "\ntaskid = " + taskId +
                "\nmessageid = " + messageId +
                "\npkg = " + pkgName +
                "\ncid = " + clientId +
                "\npayload = " + if (payload != null) String(payload) else "")
        // the current time serves as both the pending intent request code and the notification id
        val now = System.currentTimeMillis().toInt()
        var message: GTMessage?
        var intent: Intent = Intent()
        var content: String? = null
        var title: String? = null
        if (payload != null) {
            try {
                message = JsonHelper.fromJson(String(payload), GTMessage::class.java)
                // The receiver gets the parsed GTMessage under the extra "push", which lets a tap
                // be handled with the full message.
                intent = Intent(context, XGClickMsgReceiver::class.java)
                intent.putExtra("push", message)
                title = message.title
                content = message.content
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val builder: Notification.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name. Recreating a channel that already exists with
            // the same id leaves the importance, vibration and light settings the user may have
            // changed.
            val notificationChannel = NotificationChannel(context?.packageName, "updateApp", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableVibration(true)
            notificationChannel.enableLights(true)
            notificationManager?.createNotificationChannel(notificationChannel)
            builder = Notification.Builder(context, context?.packageName)
        } else {
            builder = Notification.Builder(context)
        }
        // A missing or empty title, including the parse-failure case, falls back to the app_name
        // string.
        if (TextUtils.isEmpty(title)) {
            title = context?.getString(R.string.app_name)
        }
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(PendingIntent.getBroadcast(context, now, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(context?.resources, R.mipmap.ic_launcher))
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
        // Using `now` as the id posts each message as its own notification instead of replacing
        // the previous one.
        notificationManager?.notify(now, builder.build())
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        LogUtils.iTag("GeTuiPush---onReceiveServicePid", pid)
    }
}
