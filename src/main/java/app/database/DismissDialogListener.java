/*
 * Dialog click listener that dismisses its dialog, whichever button was pressed.
 */
package app.database;

import android.content.DialogInterface;

public final class DismissDialogListener
        implements DialogInterface.OnClickListener {
    public final  void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
    }
}
