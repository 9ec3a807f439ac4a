package app.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.lanmedex.followapp_core.fragment.ChatFragment;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AppCompatDelegate;

import app.model.ChatMessage;

/**
 * Runs one of two behaviours picked by type; target must be of the class that behaviour casts to,
 * or onReceive throws ClassCastException.
 */
public final class EventReceiver extends BroadcastReceiver {
   // Selects which receiver behaviour onReceive runs.
   public final int type;
   public Object target;

   /**
    * Type 3 matches no case, so onReceive does nothing.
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

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Any type other than 0 or 1 does nothing.
      switch(this.type) {
      case 0: {
         ChatMessage message = (ChatMessage)intent.getSerializableExtra("CHAT");
         ((ChatFragment)this.target).addMessage(message);
         return;
      }
      case 1:
         ((AppCompatDelegate)this.target).applyDayNight();
         return;
      }
   }
}
