/*
 * Runs one of two jobs chosen by kind. Kind 1 takes the PdfActivity held by the task, hides its
 * progress bar, shows its PDF view and loads file into it. Any other kind executes each SQL string
 * of statements on database, in array order. Each constructor fills only the fields its own job
 * reads and sets the others to null, so a caller must pair the constructor with the matching kind.
 */
package task;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.ui.handlers.PdfDownloadTask;

import com.lanmedex.followapp_core.activity.PdfActivity;

import java.io.File;

/**
 * kind 2: runs the CREATE TABLE statements of the offline copy std_mng.db on db (SignInActivity,
 * WelcomeStartupTask). kind 1: shows the PDF that PdfDownloadTask has written to file, on the
 * PdfActivity's UI thread.
 */
public final class CreateTablesRunnable implements Runnable {
    public final int kind;

    public final String[] statements;

    public final SQLiteDatabase database;

    public final PdfDownloadTask task;

    public final File file;

    /**
     * SQL job: run must not see kind 1, since task and file are null here.
     */
    public CreateTablesRunnable(String[] statements, int kind, SQLiteDatabase database) {
        this.statements = statements;
        this.kind = kind;
        this.database = database;
        this.task = null;
        this.file = null;
    }

    /**
     * PDF job: pass kind 1, since statements and database are null here.
     */
    public CreateTablesRunnable(PdfDownloadTask task, int kind, File file) {
        this.task = task;
        this.kind = kind;
        this.file = file;
        this.statements = null;
        this.database = null;
    }

    @Override
    public final void run() {
        // Only 1 is matched; every other value, not just 2, falls through to the SQL loop.
        switch (this.kind) {
            case 1:
                PdfActivity activity = (PdfActivity) this.task.holder.payload;
                activity.progressBar.setVisibility(View.GONE);
                activity.pdfView.setVisibility(View.VISIBLE);
                activity.pdfView.fromFile(this.file).load();
                return;
            default:
                for (String sql : this.statements) {
                    this.database.execSQL(sql);
                }
        }
    }
}
