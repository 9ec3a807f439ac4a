/*
 * Click handler for PdfActivity; both kinds, 0 and any other, do the same thing: run the back
 * action, then finish the activity.
 */
package app.ui.handlers;

import android.view.View;

import com.lanmedex.followapp_core.activity.PdfActivity;

public final class PdfClickListener implements View.OnClickListener {

    public final PdfActivity activity;

    public final int kind;

    public PdfClickListener(PdfActivity pdfActivity, int kind) {
        this.kind = kind;
        this.activity = pdfActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        PdfActivity pdfActivity = this.activity;
        switch (kind) {
            case 0:
                int flagOnBack = PdfActivity.DEFAULT_FLAG;
                // finish() after onBackPressed ends the activity whatever the back handling did.
                pdfActivity.onBackPressed();
                pdfActivity.finish();
                return;
            default:
                int flagOnClose = PdfActivity.DEFAULT_FLAG;
                pdfActivity.onBackPressed();
                pdfActivity.finish();
        }
    }
}
