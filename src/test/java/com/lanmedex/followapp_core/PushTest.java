/*
 * Robolectric tests of push handling. The push helper wraps a JSON payload as the single "m" entry
 * of a RemoteMessage and hands it to a freshly set-up ServiceFirebaseMessaging, and
 * lastNotification reads the notification posted under id 0 from the shadow NotificationManager.
 * Each test signs an account in through TabsSupport, then checks the push token the server
 * recorded, the per-account and per-type counts in UserNotificationDao, and the channel and
 * StartActivity intent of the latest notification.
 */
package com.lanmedex.followapp_core;

import static com.lanmedex.followapp_core.TabsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.fcm.ServiceFirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.model.User;
import dao.UserNotificationDao;

/** Push messages through the Firebase Messaging stand-in, and the push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A new service is set up on every call, so the only state carried between pushes is what it
     * writes to the database and the notification manager.
     */
    private static void push(String json) {
        Robolectric.setupService(ServiceFirebaseMessaging.class).onMessageReceived(new RemoteMessage(Collections.singletonMap("m", json)));
    }

    /**
     * Reads the notification with id 0 and no tag; the tests read it right after a push and treat
     * it as that push's notification.
     */
    private static Notification lastNotification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(0);
    }

    @Test
    public void tokenIsSentToTheServerForTheSignedInAccount() {
        String guid = signIn("ahmad", "Ahmad Saleh");
        // Only the records added after this point are checked, so tokens recorded by sign-in or by
        // earlier tests do not shift the index.
        int before = server.recorded("token").size();
        openFromNotification(0, guid);
        List<String> tokens = server.recorded("token");
        assertEquals(before + 1, tokens.size());
        // The recorded entry is the account guid and the Firebase token joined by "|".
        assertEquals(guid + "|" + FirebaseMessaging.getInstance().getToken().getResult(), tokens.get(before));
    }

    @Test
    public void pushIsCountedPerAccountAndTypeAndItsNotificationOpensThatScreen() {
        String guid = signIn("ahmad", "Ahmad Saleh");
        String sara = server.guid("sara");
        Context app = RuntimeEnvironment.getApplication();
        // A second local account, so pushes that name it in "Account" have a row to be counted
        // against.
        AppDatabase.dbHolder.getDatabase(app).userDao().insert(new User(null, "Sara Haddad", sara, "0", "", false));
        UserNotificationDao counts = AppDatabase.dbHolder.getDatabase(app).userNotificationDao();

        push("{\"Intent\":7,\"msg\":\"New message\",\"Account\":\"" + sara + "\"}");
        push("{\"Intent\":7,\"msg\":\"Another\",\"Account\":\"" + sara + "\"}");
        // This push names no account, so it is counted for the signed-in one: after these three
        // pushes that gives 2 for (second account, 7), 0 for (signed-in, 7) and 1 for (signed-in,
        // 6).
        push("{\"Intent\":6,\"msg\":\"New mark\"}");
        assertEquals(2, counts.count(sara, 7));
        assertEquals(0, counts.count(guid, 7));
        assertEquals(1, counts.count(guid, 6));

        // The latest notification is the type 6 push, so it must open StartActivity with TOKEN_NUM
        // 6 and the signed-in account's guid.
        Notification notification = lastNotification();
        assertEquals(app.getString(R.string.channel_id), notification.getChannelId());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(6, opens.getIntExtra("TOKEN_NUM", -1));
        assertEquals(guid, opens.getStringExtra("ACCOUNT_ID"));

        // Type 9 goes to the chat channel rather than the default one.
        push("{\"Intent\":9,\"msg\":\"Chat\",\"Account\":\"" + sara + "\"}");
        assertEquals(app.getString(R.string.channel_id_chat), lastNotification().getChannelId());
        assertEquals(1, counts.count(sara, 9));
    }
}
