package app.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.lanmedex.followapp_core.fragment.ChatFragment;
import com.google.firebase.messaging.FirebaseMessaging;

import j1.r_2;
import j1.s_2;

import n3.v_2;

import app.model.ChatMessage;

/**
 * Runs one of four behaviours picked by type; target must be of the class that behaviour casts to,
 * or onReceive throws ClassCastException.
 */
public final class EventReceiver extends BroadcastReceiver {
   // Selects which receiver behaviour onReceive runs.
   public final int type;
   public Object target;

   /**
    * Type 3 falls into the default branch, and with target still null that branch does nothing
    * until target is set.
    */
   public EventReceiver() {
      super();
      this.type = 3;
   }

   public EventReceiver(int type, Object target) {
      super();
      this.type = type;
      this.target = target;
   }

   public void register() {
      // 3 is Log.DEBUG, so this logs only when the tag is loggable at debug level.
      if(Log.isLoggable("FirebaseMessaging", 3) || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3)) {
         Log.d("FirebaseMessaging", "Connectivity change received registered");
      }

      IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
      ((v_2)this.target).h.b.registerReceiver(this, filter);
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Any type other than 0, 1 or 2 takes the default branch, including negative values.
      switch(this.type) {
      case 0: {
         ChatMessage message = (ChatMessage)intent.getSerializableExtra("CHAT");
         ((ChatFragment)this.target).onChatReceived(message);
         return;
      }
      case 1:
         ((b1.b_2)this.target).i();
         return;
      case 2: {
         s_2 source = (s_2)this.target;
         r_2 task = new r_2(source, 2);
         s_2.g.execute(task);
         return;
      }
      default: {
         v_2 syncTask = (v_2)this.target;
         // Only sync once the device is connected again, then stop listening.
         if(syncTask != null && syncTask.a()) {
            if(Log.isLoggable("FirebaseMessaging", 3) || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3)) {
               Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
            }

            v_2 pending = (v_2)this.target;
            FirebaseMessaging.b(pending, 0L);
            ((v_2)this.target).h.b.unregisterReceiver(this);
            // Clearing target makes any later broadcast hit the null check and return, so the sync
            // starts at most once.
            this.target = null;
         }
         return;
      }
      }
   }
}
