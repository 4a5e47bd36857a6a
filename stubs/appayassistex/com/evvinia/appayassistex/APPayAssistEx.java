// Stand-in for the evvinia APPayAssistEx payment SDK (not served by any registry): only the members this app calls.
// This is billing: no payment is launched. Each call answers "not paid" to the calling activity's
// onActivityResult (request code 1356, RESULT_CANCELED, extra "result" = the SDK's JSON answer).
package com.evvinia.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class APPayAssistEx {

    private static final int REQUEST_CODE = 1356;
    private static final String RES_FAIL = "evvinia_pay_fail";

    public static void startPay(Activity activity, String payInfo, String mode, String packageName) {
        answerUnpaid(activity);
    }

    public static void startPay(Activity activity, String payInfo, String mode) {
        answerUnpaid(activity);
    }

    private static void answerUnpaid(final Activity activity) {
        final Intent data = new Intent();
        try {
            JSONObject result = new JSONObject();
            result.put("evvinia_pay_res", RES_FAIL);
            result.put("payAmount", "");
            result.put("payTime", "");
            result.put("payOrderId", "");
            data.putExtra("result", result.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, data);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
