/*
 * Exercises the group chat, opened through notification type 9, against the school server under
 * Robolectric. Each test signs in an account, takes the ChatFragment out of the activity's content
 * frame and polls with waitFor until the adapter holds the expected rows, because loading is
 * asynchronous. The helpers read the message box, the send button and the rows as "user:text"
 * strings. A user of 0 marks a school message and 1 the account's own, as the send test shows.
 */
package com.lanmedex.followapp_core;

import static com.lanmedex.followapp_core.TabsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.fcm.ServiceFirebaseMessaging;
import com.lanmedex.followapp_core.fragment.ChatFragment;
import com.lanmedex.followapp_core.fragment.SendCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.model.ChatMessage;
import app.model.User;

/** The group chat (notification type 9) against the school server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The cast assumes the notification route puts the chat in the content frame; any other screen
     * there throws ClassCastException.
     */
    private static ChatFragment openChat(String guid) {
        return (ChatFragment) openFromNotification(9, guid).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private static android.widget.EditText input(ChatFragment chat) {
        return chat.requireView().findViewById(R.id.editTextMsg);
    }

    private static android.view.View send(ChatFragment chat) {
        return chat.requireView().findViewById(R.id.send);
    }

    /**
     * Rows are rendered as "user:text" so a whole list compares in one assertion, for example
     * "1:Thank you!". Each item must be a ChatMessage or the cast throws.
     */
    private static List<String> shown(ChatFragment chat) {
        List<String> shown = new ArrayList<>();
        for (Object item : chat.adapter.items) {
            ChatMessage message = (ChatMessage) item;
            shown.add(message.user + ":" + message.msgText);
        }
        return shown;
    }

    @Test
    public void historyShowsOwnAndSchoolMessagesInTheirRowTypes() {
        String guid = signIn("ahmad", "Ahmad Saleh");
        ChatFragment chat = openChat(guid);
        assertTrue(waitFor(() -> chat.adapter.items.size() == 2));
        assertEquals(List.of("0:Welcome to the school chat.", "1:Thank you!"), shown(chat));
        // The row type follows the user field: the school's welcome uses type 0 and the account's
        // own reply uses type 1.
        assertEquals(0, chat.adapter.getItemViewType(0));
        assertEquals(1, chat.adapter.getItemViewType(1));
    }

    @Test
    public void sendKeepsALocalCopyFirstAndReenablesInputAfterTheReply() {
        String guid = signIn("sara", "Sara Haddad");
        ChatFragment chat = openChat(guid);
        assertTrue(waitFor(() -> chat.adapter.items.size() == 1));

        // Whitespace-only text is not sent: the list keeps its one row and the input stays
        // enabled.
        input(chat).setText("   ");
        send(chat).performClick();
        assertEquals(1, chat.adapter.items.size());
        assertTrue(input(chat).isEnabled());
        // Running posted main-thread work here keeps anything left from the blank click out of the
        // real send below.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        input(chat).setText("When is the trip?");
        send(chat).performClick();
        // The own copy is shown and stored in ChatMsgUser at once, while the controls below are
        // still disabled, so it does not wait for the server's reply.
        assertEquals("1:When is the trip?", shown(chat).get(1));
        assertEquals(1, AppDatabase.dbHolder.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase()
                .query("SELECT * FROM ChatMsgUser WHERE UserId=? AND MsgText='When is the trip?'", new Object[]{guid}).getCount());
        assertFalse(send(chat).isEnabled());
        assertFalse(input(chat).isEnabled());
        // The controls come back only after the reply, and by then the server has logged the
        // message as "guid|text".
        assertTrue(waitFor(() -> send(chat).isEnabled() && input(chat).isEnabled()));
        assertTrue(server.recorded("chat").contains(guid + "|When is the trip?"));

        // A newly opened chat loads the history from the server again, which now carries the sent
        // message as its second row.
        ChatFragment again = openChat(guid);
        assertTrue(waitFor(() -> again.adapter.items.size() == 2));
        assertEquals("1:When is the trip?", shown(again).get(1));

        // Disabling both controls by hand lets the failure path prove that it re-enables them.
        send(chat).setEnabled(false);
        input(chat).setEnabled(false);
        new SendCallback(chat).onFailure(null, new IOException("offline"));
        assertTrue(send(chat).isEnabled() && input(chat).isEnabled());
        // an error status from the server gets the same notice as a failure
        ShadowToast.reset();
        new SendCallback(chat).onResponse(null, retrofit2.Response.error(500, okhttp3.ResponseBody.create(null, "")));
        assertEquals(chat.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatPushForThisAccountWhileOpenArrivesInTheList() {
        String guid = signIn("ahmad", "Ahmad Saleh");
        ChatFragment chat = openChat(guid);
        assertTrue(waitFor(() -> chat.adapter.items.size() == 2));
        // The static flag reports the chat as resumed before the push arrives.
        assertTrue(ChatFragment.resumed);

        // The push payload is JSON under the "m" key: Intent 9, the message text and the signed-in
        // account's guid.
        Robolectric.setupService(ServiceFirebaseMessaging.class).onMessageReceived(new RemoteMessage(
                Collections.singletonMap("m", "{\"Intent\":9,\"msg\":\"Bus is late\",\"Account\":\"" + guid + "\"}")));
        assertTrue(waitFor(() -> chat.adapter.items.size() == 3));
        assertEquals("0:Bus is late", shown(chat).get(2));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With this account's chat open, the push posts no system notification and stores no
        // unread type-9 row.
        assertEquals(0, org.robolectric.Shadows.shadowOf(nm).size());
        assertEquals(0, AppDatabase.dbHolder.getDatabase(RuntimeEnvironment.getApplication()).userNotificationDao().count(guid, 9));
    }

    @Test
    public void offlineShowsThisAccountsStoredMessagesInDateOrder() {
        String guid = signIn("ahmad", "Ahmad Saleh");
        Context app = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.dbHolder.getDatabase(app);
        // A second account's message at 1500 ms sits between Ahmad's two. The rows are inserted
        // out of date order, so both the filtering and the sorting show in the result.
        String other = server.guid("sara");
        db.userDao().insert(new User(null, "Sara Haddad", other, "0", "", false));
        db.chatMessageDao().insert(new ChatMessage("second", new Date(2000), 1, guid));
        db.chatMessageDao().insert(new ChatMessage("not mine", new Date(1500), 0, other));
        db.chatMessageDao().insert(new ChatMessage("first", new Date(1000), 0, guid));
        setOnline(false);

        ChatFragment chat = openChat(guid);
        // Offline, the chat shows the not-connected toast and builds the list from the database:
        // "first" (1000) then "second" (2000), leaving out the other account's row.
        assertEquals(chat.getString(R.string.not_connected_net), ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> chat.adapter.items.size() == 2));
        assertEquals(List.of("0:first", "1:second"), shown(chat));

        // a message stored while the chat is open: the list is the stored history again, not doubled
        db.chatMessageDao().insert(new ChatMessage("third", new Date(3000), 1, guid));
        // waitFor polls until the list equals exactly these three rows; appending the stored rows
        // again would give five and never match.
        assertTrue(waitFor(() -> shown(chat).equals(List.of("0:first", "1:second", "1:third"))));
    }
}
