/*
 * Handles incoming Firebase data messages whose "m" entry is JSON with an "Intent" type, a "msg"
 * text and an optional "Account". A chat message (type 9) for the current user while ChatFragment
 * is resumed goes to the open chat as a local broadcast. Any other message is stored as a
 * UserNotification row and shown as a system notification that opens StartActivity. The static
 * unreadCount carries the title count across calls.
 */
package com.lanmedex.followapp_core.fcm;


import app.model.ChatMessage;
import app.model.UserNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.fragment.ChatFragment;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dao.UserNotificationDao;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ServiceFirebaseMessaging extends FirebaseMessagingService {
    public LocalBroadcastManager broadcastManager;
    /**
     * Starts at -1 and rises by one after each message not handed to the open chat, failed ones
     * included, so the first notification shows -1 as its number and gets the plain title.
     */
    public static int unreadCount = -1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String message = remoteMessage.getData().get("m");

        try {

            JSONObject object = new JSONObject(message);

            int tokenNum = object.getInt("Intent");
            String msg = object.getString("msg");

            String account;

            String selfID = AppDatabase.dbHolder.getDatabase(getApplicationContext()).userDao().getCurrentUser().guid;

            // Without an "Account" field the message counts as addressed to the current user, so
            // the self check below passes.
            if(object.has("Account"))
                account = object.getString("Account");
            else
                account = AppDatabase.dbHolder.getDatabase(getApplicationContext()).userDao().getCurrentUser().guid;

            // All three must hold to skip the system notification: a chat type, the chat screen
            // resumed, and the message meant for the current user.
            if (tokenNum == 9 && ChatFragment.resumed && (account.equals(selfID))) {
                /// don't display busy notification
                // send broadcast message => user received a message from service success
                ChatMessage chatMessage = new ChatMessage(msg, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime())), 0, account);
                // The timestamp is the current time formatted and parsed back, which drops
                // milliseconds: 14:05:09.734 becomes 14:05:09.000.
                Intent localBroadcast = new Intent("com.lanmedex.algharaa.Chat");
                localBroadcast.putExtra("CHAT", chatMessage);
                broadcastManager.sendBroadcast(localBroadcast);
                // Returning here skips the unreadCount increment at the end, so messages shown in
                // the open chat do not add to the count.
                return;
            } else {

                // [START add_for_notification_in_app]

                int notificationGroup = object.getInt("Intent");

                UserNotification notification = new UserNotification();
                notification.userId = account;
                notification.notificationType = notificationGroup;
                UserNotificationDao userNotificationDao = AppDatabase.dbHolder.getDatabase(this).userNotificationDao();
                UserNotification[] notifications = {notification};
                AppDatabase database = userNotificationDao.database;
                // The insert runs in the database's own transaction; beginTransaction also throws
                // on the main thread unless that is allowed, and the finally block ends the
                // transaction, so a failed insert rolls back.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    userNotificationDao.insertAdapter.insert(notifications);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                // [END add_for_notification_in_app]

                Intent intent = new Intent(this, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("TOKEN_NUM", tokenNum);  // para1 => intent token
                intent.putExtra("ACCOUNT_ID", account);

                // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
                // PendingIntent, whose extras are replaced by the newest token and account.
                PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                        PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_UPDATE_CURRENT);

                String CHANNEL_ID = getString(R.string.channel_id);
                String CHANNEL_CHAT = getString(R.string.channel_id_chat);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, tokenNum == 9 ? CHANNEL_CHAT : CHANNEL_ID);
                notificationBuilder.setSmallIcon(R.drawable.ic_notification);
                /// set notification icon
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
                /// set lights
                notificationBuilder.setLights(-14776091, 1000, 100);
                /// set auto cancel
                notificationBuilder.setAutoCancel(true);
                /// set time
                notificationBuilder.setWhen(System.currentTimeMillis());
                /// set text
                notificationBuilder.setContentTitle(msg);
                notificationBuilder.setContentText(msg);
                notificationBuilder.setNumber(unreadCount);

                /// set full notification as default
                notificationBuilder.setDefaults(Notification.DEFAULT_ALL);

                // From Android 8.0 the channel, picked by type 9 as the builder was, is created
                // before notifying; older versions instead use these builder lights, which replace
                // the earlier ones.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(tokenNum == 9 ? CHANNEL_CHAT : CHANNEL_ID, tokenNum == 9 ? getString(R.string.channel_name_chat) : getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

                    notificationManager.createNotificationChannel(notificationChannel);

                } else {
                    notificationBuilder.setLights(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), 1024, 1024);
                }

                // Replaces the msg title set earlier: below 1 the generic title is used, otherwise
                // the count is wrapped, so 3 gives prefix + " 3 " + suffix.
                if (unreadCount < 1)
                    notificationBuilder.setContentTitle(getString(R.string.notification_title));
                else {
                    notificationBuilder.setContentTitle(getString(R.string.notification_prefix) + " " + unreadCount + " " + getString(R.string.notification_suffix));
                }

                notificationBuilder.setContentIntent(pIntent);
                // Fixed id 0, so each new notification replaces the previous one instead of
                // stacking.
                notificationManager.notify(0, notificationBuilder.build());
            }
        } catch (Exception e) {
            // Any failure, JSON parsing or database errors included, is only logged, and execution
            // goes on to the increment below.
            Log.e("ignored", e.getMessage());
        }
        unreadCount++;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(ServiceFirebaseMessaging.this);
    }

}
