/*
 * Background task that copies a Retrofit response body into a file, then reports to the
 * PdfActivity held as the DispatchHolder's payload. The copy runs in doInBackground, off the main
 * thread, and every UI update is posted back through runOnUiThread. On success it posts
 * CreateTablesRunnable kind 1 with the file. On an IOException it hides the progress bar and shows
 * a fail toast. Both streams are closed in finally, and a failing close hides the bar and shows
 * the toast again.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.PdfActivity;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.DispatchHolder;

import retrofit2.Response;

import task.CreateTablesRunnable;

public final class PdfDownloadTask extends AsyncTask {

    public final File outputFile;

    public final Response response;

    public final DispatchHolder holder;

    public PdfDownloadTask(DispatchHolder dispatchHolder, Response response, File file) {
        this.holder = dispatchHolder;
        this.response = response;
        this.outputFile = file;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        File file = this.outputFile;
        DispatchHolder dispatch = this.holder;
        InputStream byteStream = null;
        OutputStream outputStream = null;
        try {
            byteStream = ((ResponseBody) this.response.body()).byteStream();
            outputStream = new FileOutputStream(file);
            // Copies in 4096-byte chunks; read returns -1 at end of stream, and only the bytes
            // read are written, so a short final chunk of 1000 bytes writes exactly 1000.
            byte[] buffer = new byte[4096];
            while (true) {
                int read = byteStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            ((PdfActivity) dispatch.payload).runOnUiThread(new CreateTablesRunnable(this, 1, file));
        } catch (IOException unused) {
            ((PdfActivity) dispatch.payload).runOnUiThread(new PdfHideRunnable(this, 1));
            ((PdfActivity) dispatch.payload).runOnUiThread(() -> Toast.makeText((PdfActivity) dispatch.payload, R.string.fail, Toast.LENGTH_SHORT).show());
        } finally {
            try {
                if (byteStream != null) {
                    byteStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception unused) {
                ((PdfActivity) dispatch.payload).runOnUiThread(new PdfHideRunnable(this, 0));
                ((PdfActivity) dispatch.payload).runOnUiThread(() -> Toast.makeText((PdfActivity) dispatch.payload, R.string.fail, Toast.LENGTH_SHORT).show());
            }
        }
        return null;
    }
}
