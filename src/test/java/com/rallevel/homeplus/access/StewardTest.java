/*
 * Robolectric tests of the steward screen for a tenant with and without an assigned steward. With
 * one, the test reads name and phone, confirms the call dialog to get a dial intent, and follows
 * the chat intent to the conversation screen. There it sends a message and checks that the message
 * is still last after the chat is reopened. Without one, both actions only show toasts and start
 * no screen.
 */
package com.rallevel.homeplus.access;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.im.ConversationActivity;
import com.rallevel.homeplus.ui.activity.mine.MyHousekeeperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K4 and T1: my steward, called or chatted with. */
@RunWith(RobolectricTestRunner.class)
public class StewardTest extends AccessSupport {

    @Test
    public void callsOrChatsWithMySteward() throws Exception {
        tenant();
        Activity screen = open(MyHousekeeperActivity.class, null);
        // The steward's name and phone come from the server, so the requests must finish before
        // they are read.
        awaitRequests();
        assertEquals("李管家", text(screen, R.id.housekeeper_name));
        assertEquals("13900000001", text(screen, R.id.housekeeper_phone));

        click(screen, R.id.housekeeper_call);
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the call dialog starts the dial intent; without it nothing is
        // started.
        tap(call.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI carries the phone shown on the screen.
        assertEquals("tel:13900000001", dial.getDataString());

        click(screen, R.id.housekeeper_im);
        // The chat screen is started only after a server answer, so the test waits for it.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // The intent is resolved through the package manager, as the system would, to check which
        // activity it reaches.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);
        // The conversation is addressed by the steward's id in the targetId query parameter.
        assertEquals("steward_li", chat.getData().getQueryParameter("targetId"));

        Activity conversation = open(ConversationActivity.class, chat);
        assertEquals("管家 李管家", conversation.getTitle().toString());
        type(conversation, android.R.id.edit, "您好，厨房水龙头漏水");
        // button1 sends what was typed into the edit field.
        click(conversation, android.R.id.button1);
        click(screen, R.id.housekeeper_im);
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Activity reopened = open(ConversationActivity.class, shadowOf(screen).getNextStartedActivity());
        LinearLayout messages = reopened.findViewById(android.R.id.list);
        // Reopening the chat from the steward screen still shows the sent message as the last list
        // child, so messages outlive the first conversation screen.
        assertEquals("您好，厨房水龙头漏水", ((TextView) messages.getChildAt(messages.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void withoutAStewardThereIsNoOneToCallOrChatWith() throws Exception {
        // A new tenant has no steward assigned.
        newTenant();
        Activity screen = open(MyHousekeeperActivity.class, null);
        awaitRequests();
        click(screen, R.id.housekeeper_im);
        assertEquals("请等待分配管家", toast());
        click(screen, R.id.housekeeper_call);
        assertEquals("暂无电话", toast());
        // Neither action started a screen; only the two toasts were shown.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
