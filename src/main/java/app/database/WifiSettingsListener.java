package app.database;

import android.content.DialogInterface;
import android.content.Intent;

import host.HostActivity;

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
        HostActivity activity =  (HostActivity) viewActionHandler.host;
       activity.startActivity(intent);
    }
    public final  ViewActionHandler handler;
}
