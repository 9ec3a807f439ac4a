package app.database;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public final class WifiSettingsListener
        implements DialogInterface.OnClickListener {
    public WifiSettingsListener(ViewActionHandler viewActionHandler)
    {
        this.handler=viewActionHandler;
    }
    /**
     * Closes the dialog first, then opens the system Wi-Fi settings from the handler's host, which
     * must be a HostActivity.
     */
    public final  void onClick(DialogInterface dialogInterface, int i)
    {
        ViewActionHandler viewActionHandler=this.handler;
        viewActionHandler.getClass();
        Intent intent  = new Intent("android.settings.WIFI_SETTINGS");
       dialogInterface.dismiss();
        FragmentActivity activity =  (FragmentActivity) viewActionHandler.target;
       activity.startActivity(intent);
    }
    public final  ViewActionHandler handler;
}
