/*
 * Dialog click listener that closes the dialog and then opens the system Wi-Fi settings screen
 * from the activity held by a ViewActionHandler.
 */
package app.database;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

public final class WifiSettingsListener
        implements DialogInterface.OnClickListener {
    public WifiSettingsListener(ViewActionHandler viewActionHandler)
    {
        this.handler=viewActionHandler;
    }
    public final  void onClick(DialogInterface dialogInterface, int which)
    {
        ViewActionHandler viewActionHandler=this.handler;
        viewActionHandler.getClass();
        Intent intent  = new Intent(Settings.ACTION_WIFI_SETTINGS);
       dialogInterface.dismiss();
        // target must be a FragmentActivity, or the cast throws ClassCastException.
        FragmentActivity activity =  (FragmentActivity) viewActionHandler.target;
       activity.startActivity(intent);
    }
    public final  ViewActionHandler handler;
}
