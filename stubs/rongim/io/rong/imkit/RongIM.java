// Stand-in for the Rong IM SDK (not served by any registry): only the members this app calls.
// Nothing leaves the machine: connecting takes any non-empty token, and the messages of each
// conversation are kept here, in this process, for ConversationFragment to show and add to.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<String, List<String>> MESSAGES = new HashMap<>();
    private static String token;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Connects as the holder of the token; an empty token is refused as the IM server would. */
    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            RongIM.token = null;
            callback.onTokenIncorrect();
        } else {
            RongIM.token = token;
            callback.onSuccess(token);
        }
        return new RongIMClient();
    }

    /**
     * Opens the app's conversation screen the way the SDK does: a VIEW of
     * rong://{package}/conversation/{type}?targetId=..&title=.., with the extras.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle extras) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /** The messages of a conversation, oldest first, kept by conversation across connections (each has a new token). */
    public static List<String> messages(String type, String targetId) {
        String key = type + "|" + targetId;
        List<String> list = MESSAGES.get(key);
        if (list == null) {
            list = new ArrayList<>();
            MESSAGES.put(key, list);
        }
        return list;
    }
}
