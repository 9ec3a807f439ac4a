/*
 * Shows the PDF attached to a news item and offers share and save actions. onCreate fills the
 * date, title and body from intent extras and sets up the toolbar. It then looks in the cache
 * directory for a copy named after the title and shows it if found. Otherwise, when online, it
 * hides the viewer, shows the progress bar and starts a download whose result goes to
 * DispatchHolder with code 4. The options menu either shares the item's text and link as plain
 * text or, once storage permission is granted, saves the file to the public Downloads folder
 * through DownloadManager.
 */
package com.lanmedex.followapp_core.activity;

import app.ui.handlers.PdfClickListener;

import app.database.ViewActionHandler;

import app.model.ApiClient;

import app.api.ApiFactory;

import app.database.ApiUrls;

import app.network.DispatchHolder;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lanmedex.followapp_core.R;
import com.github.barteksc.pdfviewer.PDFView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

public class PdfActivity extends AppCompatActivity  {

    /** Read by the screen's click listeners; no flag is set. */
    public static final int DEFAULT_FLAG = 0;

    public Toolbar toolbar;

    public ProgressBar progressBar;

    public PDFView pdfView;

    public ViewActionHandler networkChecker;

    public String pdfUrl;
    
    public TextView titleView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        setContentView(R.layout.activity_pdf);

        this.pdfView = (PDFView) this.findViewById(R.id.pdfView);
        // The progress bar is kept in a field so that code outside onCreate can toggle it.
        final ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.pBar);


        this.progressBar = progressBar;

        this.networkChecker = ViewActionHandler.getInstance(this);

        final TextView dateView = (TextView) this.findViewById(R.id.times);

        // getExtras() returns null for an intent without extras, so every lookup here and in the
        // menu handler needs the starting intent to carry them.
        final Bundle extras = this.getIntent().getExtras();

        final String date = extras.getString("date");

        dateView.setText(date);

        this.titleView = (TextView) this.findViewById(R.id.title);

        final String titleText = getIntent().getExtras().getString("title");

        final String dateExtra = getIntent().getExtras().getString("date");

        this.titleView.setText(titleText);

        final TextView bodyView = (TextView) this.findViewById(R.id.Body);

        final String body = getIntent().getExtras().getString("news");

        bodyView.setText(body);


        pdfUrl  = getIntent().getExtras().getString("img_url");


        toolbar = (Toolbar)findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setElevation(10.0f);

        // Replaced by the code 1 listener below, which is set after the second setSupportActionBar
        // call installs its own navigation handler.
        toolbar.setNavigationOnClickListener(new PdfClickListener(this,0));

        toolbar.setElevation(8.0f);

        final String title = getIntent().getExtras().getString("title");

        setTitle(title);

        setSupportActionBar(toolbar);

        this.toolbar.setNavigationOnClickListener(new PdfClickListener(this,1));

        final String imgUrl = this.pdfUrl;
        PDFView view = this.pdfView;
        final File cacheDir = this.getCacheDir();
        final StringBuilder sb = new StringBuilder();

        // The cached file name is the title extra plus .pdf. Two items with the same title
        // therefore share one cached file, and a null title gives null.pdf.
        final File file = new File(cacheDir, sb.append(getIntent().getExtras().getString("title")).append(".pdf").toString());
        // A title such as ../x gives a path that resolves outside the cache directory. isWithin
        // rejects it, so the progress bar is hidden and nothing is shown.
        if (!isWithin(cacheDir, file)) {
            this.progressBar.setVisibility(View.GONE);
            return;
        }
        if (file.exists()) {
            this.progressBar.setVisibility(View.GONE);
            // already downloaded: show the cached copy
            view.fromFile(file).load();
            return;
        }
        // When offline a PDF that is not cached cannot be shown.
        if (!this.networkChecker.isNetworkAvailable()) {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.si1), Toast.LENGTH_SHORT).show();
            return;
        }
        String url = imgUrl;
        // During the download the viewer is hidden and the progress bar shown.
        // DispatchHolder with code 4 receives the file.
        this.pdfView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);

        ApiClient apiService;
        // Any failure while creating the client is rethrown unchecked and is not caught in
        // onCreate.
        try {

            apiService = ApiFactory.getInstance().createClient();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // downloadFile gets the img_url extra as read, while both menu actions prefix it with
        // ApiUrls.baseUrl.
        apiService.downloadFile(url).enqueue(new DispatchHolder( 4,this));

    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The separator appended to the
     * base keeps a sibling such as cache2 from matching cache. For example, base /data/c and file
     * /data/c/../x.pdf give /data/x.pdf, which does not start with /data/c/, so the result is
     * false. An IOException from either path also yields false.
     */
    private static boolean isWithin(final File base, final File file) {
        try {
            final String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {

        // Returning true makes the menu inflated from R.menu.pdf visible.
        this.getMenuInflater().inflate(R.menu.pdf, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {

        int itemId = menuItem.getItemId();
        if (itemId==R.id.send) {
            final Intent intent = new Intent();

            intent.setAction(Intent.ACTION_SEND);

            // FLAG_ACTIVITY_NEW_TASK is set both on this intent and, further down, on the chooser
            // that wraps it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.msg));

            String title = this.getIntent().getExtras().getString("title");
            String date = this.getIntent().getExtras().getString("date");
            String text = this.getIntent().getExtras().getString("news");

            // The text is the title, date, a blank line, the body, a blank line and the link. Only
            // spaces in pdfUrl are encoded, as %20. For example, a path a b.pdf gives baseUrl
            // followed by a%20b.pdf, and a missing extra appears as null.
            intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + date + "\n\n" + text + "\n\n" + ApiUrls.baseUrl + this.pdfUrl.replace(" ", "%20"));

            Intent createChooser = Intent.createChooser(intent, this.getString(R.string.msg));

            createChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            this.startActivity(createChooser);

            return true;
        }

        if (itemId==R.id.downloadPdf) {
            if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Without the permission, only the request is made; the download starts on a later
                // tap once it is granted.
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {
                DownloadManager downloadManager;
                downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
                // Here the path is joined to baseUrl without the %20 replacement that sharing
                // applies.
                Uri uri = Uri.parse(ApiUrls.baseUrl + this.pdfUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle(this.getIntent().getExtras().getString("title") + ".pdf");

                final String fileName = this.getIntent().getExtras().getString("title") + ".pdf";
                final File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // A title that would resolve outside Downloads makes the action do nothing, while
                // it is still reported as handled.
                if (!isWithin(downloadsDir, new File(downloadsDir, fileName))) {
                    return true;
                }
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The download may use either mobile data or Wi-Fi.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // getSystemService can return null; in that case nothing is queued.
                if (downloadManager != null) {
                    downloadManager.enqueue(request);
                }
            }

            return true;
        }

        // Every item, whether recognised or not, is reported as handled, so the superclass never
        // receives one.
        return true;
    }
}
