/*
 * Hides the progress bar of the PdfActivity held by the task's DispatchHolder; both kinds do the
 * same, and it must run on the UI thread, which is why PdfDownloadTask posts it.
 */
package app.ui.handlers;

import android.view.View;

import com.lanmedex.followapp_core.activity.PdfActivity;

public final class PdfHideRunnable implements Runnable {

    public final PdfDownloadTask task;

    public final int kind;

    public PdfHideRunnable(PdfDownloadTask pdfDownloadTask, int kind) {
        this.kind = kind;
        this.task = pdfDownloadTask;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        PdfDownloadTask pdfDownloadTask = this.task;
        switch (kind) {
            // GONE, so the bar also gives up its layout space.
            case 0:
                ((PdfActivity) pdfDownloadTask.holder.payload).progressBar.setVisibility(View.GONE);
                return;
            default:
                ((PdfActivity) pdfDownloadTask.holder.payload).progressBar.setVisibility(View.GONE);
        }
    }
}
