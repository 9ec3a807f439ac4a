/*
 * Opens the news, advice, notes and private messages lists through notification types 0, 1, 6 and
 * 7 and lets them load from the school server. The tests then check the rows shown, the rows saved
 * into each local table and the activity each tap starts. An offline run reopens the lists and
 * compares each one's last item, field by field, with the one seen online. Helpers map a type to
 * its table and a fragment to its item list. pullToRefresh reaches the swipe layout's private
 * listener by reflection.
 */
package com.lanmedex.followapp_core;

import static com.lanmedex.followapp_core.TabsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmedex.followapp_core.activity.ContentImageActivity;
import com.lanmedex.followapp_core.activity.ContentTextActivity;
import com.lanmedex.followapp_core.activity.PdfActivity;
import com.lanmedex.followapp_core.activity.StartActivity;
import com.lanmedex.followapp_core.ui.ServerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.content.AdviceListFragment;
import app.content.MessageFragment;
import app.content.NewsFragment;
import app.content.NoteFragment;
import app.database.ApiUrls;
import app.database.ViewActionHandler;
import app.model.LocalizedItem;

/** News, advice, notes and private messages against the school server stand-in, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** The list screen StartActivity shows for a notification type (0 news, 1 advice, 6 notes, 7 messages). */
    private static Fragment open(int type, String guid) {
        StartActivity start = openFromNotification(type, guid);
        // Each test's cast assumes the notification opened the matching list.
        return start.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /**
     * The fields come in a fixed order (id, title, date, image, content), so comparing two such
     * lists catches a value stored in the wrong column. Items must be LocalizedItem.
     */
    private static List<String> fields(Object item) {
        LocalizedItem i = (LocalizedItem) item;
        return Arrays.asList(i.id, i.title, i.date, i.image, i.content);
    }

    /** The activity started by a tap on the row; exactly one is started. */
    private static Intent tapOpens(Fragment list, RecyclerView rows, int position) {
        tap(rows, position);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each later tap reads
        // only its own.
        Intent started = shadowOf(list.requireActivity()).getNextStartedActivity();
        assertNull(shadowOf(list.requireActivity()).getNextStartedActivity());
        return started;
    }

    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // No swipe gesture is simulated. The fragment's listener sits in the private mListener
        // field and is called directly, which throws NoSuchFieldException if the library renames
        // that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first so a test can watch the fragment turn it off once the
        // reload ends.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void newsOnlineSavedAndRoutedByImage() throws Exception {
        String guid = signIn("ahmad", "Ahmad Saleh");
        NewsFragment news = (NewsFragment) open(0, guid);
        // Both rows must be laid out as views, not just loaded, before their texts are read.
        assertTrue(waitFor(() -> news.items != null && news.recyclerView.getChildCount() == 2));
        assertTrue(texts(news.recyclerView).containsAll(Arrays.asList("Sports day", "2024-03-05", "Parents' evening")));
        // The saved rows are polled for; a total of exactly 2 also rules out duplicates.
        assertTrue(waitFor(() -> count("SELECT * FROM news WHERE RID='1' AND Title='Sports day' AND IMG='sports.png'") == 1
                && count("SELECT * FROM news") == 2));

        pullToRefresh(news.refreshLayout);
        // The refresh ends with the spinner off and still two rows, so reloading does not append.
        assertTrue(waitFor(() -> !news.refreshLayout.isRefreshing() && news.recyclerView.getChildCount() == 2));
        // Routing follows the image. The picture-less row 1 opens ContentTextActivity with the
        // body under "news". Row 0, with sports.png, opens ContentImageActivity with baseUrl +
        // "Uploads/News/sports.png".
        Intent text = tapOpens(news, news.recyclerView, 1);
        assertEquals(ContentTextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("Parents' evening starts at 5 pm in the main hall.", text.getStringExtra("news"));
        Intent image = tapOpens(news, news.recyclerView, 0);
        assertEquals(ContentImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(ApiUrls.baseUrl + "Uploads/News/sports.png", image.getStringExtra("img_url"));
    }

    @Test
    public void adviceOnlineSavedAndOpensWithPicture() {
        String guid = signIn("ahmad", "Ahmad Saleh");
        AdviceListFragment advice = (AdviceListFragment) open(1, guid);
        assertTrue(waitFor(() -> advice.recyclerView.getChildCount() == 2));
        // The advice table stores the server's id in RID alongside the title and date.
        assertTrue(waitFor(() -> count("SELECT * FROM advice WHERE RID='2' AND Title='Sleep before exams' AND Date='2024-02-08'") == 1));

        // Advice pictures resolve under Uploads/Advice/.
        Intent image = tapOpens(advice, advice.recyclerView, 0);
        assertEquals(ContentImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(ApiUrls.baseUrl + "Uploads/Advice/reading.png", image.getStringExtra("img_url"));
        // The detail screen is built from the tapped row's own intent, so it shows exactly what
        // that row passed on.
        ContentImageActivity detail = Robolectric.buildActivity(ContentImageActivity.class, image).setup().get();
        assertTrue(texts(detail).containsAll(Arrays.asList("Reading at home", "Read together for twenty minutes every evening.")));
        detail.imageView.performClick();
        // Tapping the picture opens it enlarged in a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Glide loads the picture from Uploads/ into the dialog; its icon saves it to the gallery.
        ServerImageView large = ShadowDialog.getLatestDialog().findViewById(R.id.image_view);
        assertTrue(waitFor(() -> large.getImageView().getDrawable() instanceof BitmapDrawable));
        ShadowDialog.getLatestDialog().findViewById(R.id.close_dialog).performClick();
        // Saving shows the success toast and leaves one MediaStore image whose title starts with
        // the app name and a space.
        assertEquals(detail.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        try (Cursor saved = detail.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.TITLE}, null, null, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            assertTrue(saved.getString(0).startsWith(detail.getString(R.string.app_name) + " "));
        }
    }

    @Test
    public void malformedAdviceReplyShowsTheSavedAdvice() {
        String guid = signIn("ahmad", "Ahmad Saleh");
        AdviceListFragment advice = (AdviceListFragment) open(1, guid);
        assertTrue(waitFor(() -> advice.recyclerView.getChildCount() == 2 && count("SELECT * FROM advice") == 2));
        // With the adapter removed, the count below can only come from an adapter the handler sets
        // itself.
        advice.recyclerView.setAdapter(null);
        // A successful reply whose body "<html>" is not the expected data falls back to the two
        // advice rows saved before.
        new ViewActionHandler(7, advice).onResponse(null, retrofit2.Response.success(okhttp3.ResponseBody.create(null, "<html>")));
        assertEquals(2, advice.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void pictureScreenWithoutAPictureShowsThePlaceholder() {
        // No img_url extra and an empty body: the screen has no picture to load.
        Intent intent = new Intent().putExtra("date", "2024-03-11").putExtra("title", "Well done").putExtra("news", "");
        ContentImageActivity detail = Robolectric.buildActivity(ContentImageActivity.class, intent).setup().get();
        // Idling lets the image view's load settle before its drawable is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.noun_image, shadowOf(detail.imageView.getImageView().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notesOnlineSavedAndMarkedSeen() {
        String guid = signIn("ahmad", "Ahmad Saleh");
        NoteFragment notes = (NoteFragment) open(6, guid);
        assertTrue(waitFor(() -> notes.recyclerView.getChildCount() == 2));
        // Opening the notes reports each one to the server as seen, with one "guid|id|5" entry per
        // note.
        assertTrue(waitFor(() -> server.recorded("seen").containsAll(Arrays.asList(guid + "|71|5", guid + "|72|5"))));
        assertTrue(waitFor(() -> count("SELECT * FROM note WHERE RID='72' AND IMG='homework.png'") == 1));

        assertEquals(ContentTextActivity.class.getName(), tapOpens(notes, notes.recyclerView, 0).getComponent().getClassName());
        // Row 0 has no picture and opens as text; row 1's picture resolves under Uploads/Note/.
        assertEquals(ApiUrls.baseUrl + "Uploads/Note/homework.png", tapOpens(notes, notes.recyclerView, 1).getStringExtra("img_url"));
    }

    @Test
    public void messagesOnlineOpenPdfDownloadedOnceThenFromCache() {
        String guid = signIn("ahmad", "Ahmad Saleh");
        MessageFragment messages = (MessageFragment) open(7, guid);
        assertTrue(waitFor(() -> messages.recyclerView.getChildCount() == 3));
        // Messages are stored per account, keyed by User_ID.
        assertTrue(waitFor(() -> count("SELECT * FROM _massage WHERE User_ID=? AND IMG='report.pdf'", guid) == 1));

        Intent pdf = tapOpens(messages, messages.recyclerView, 1);
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The first open downloads the file into the cache directory, named after the message
        // title.
        PdfActivity first = Robolectric.buildActivity(PdfActivity.class, pdf).setup().get();
        assertTrue(waitFor(() -> first.pdfView.getPageCount() == 1));
        assertTrue(new File(first.getCacheDir(), "Report card.pdf").exists());
        // the second open shows the cached copy at once, without a download
        PdfActivity second = Robolectric.buildActivity(PdfActivity.class, pdf).setup().get();
        assertEquals(1, second.pdfView.getPageCount());
        // The hidden progress bar confirms that no download ran for the second open.
        assertEquals(View.GONE, second.progressBar.getVisibility());
        // The send menu shares the file's link; the download menu queues it for Downloads.
        shadowOf(second).clickMenuItem(R.id.send);
        // The send item starts a chooser. The share intent rides in its EXTRA_INTENT and carries
        // the file link as text.
        Intent share = shadowOf(second).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(ApiUrls.baseUrl + "Uploads/Private_MSG/report.pdf"));
        // With the storage permission granted, the download item queues exactly one request with
        // DownloadManager.
        shadowOf(second.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(second).clickMenuItem(R.id.downloadPdf);
        assertEquals(1, shadowOf((DownloadManager) second.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        // The other two rows route by content: row 0 to the picture screen, row 2 to the text
        // screen.
        assertEquals(ContentImageActivity.class.getName(), tapOpens(messages, messages.recyclerView, 0).getComponent().getClassName());
        assertEquals(ContentTextActivity.class.getName(), tapOpens(messages, messages.recyclerView, 2).getComponent().getClassName());
    }

    @Test
    public void offlineListsShowSavedRowsWithEachFieldInPlace() {
        String guid = signIn("ahmad", "Ahmad Saleh");
        // The four list types, in the order their samples are recorded and later compared.
        int[] types = {0, 1, 6, 7};
        List<List<String>> online = new ArrayList<>();
        for (int type : types) {
            Fragment list = open(type, guid);
            // Waiting until the table holds as many rows as the list shows means the online copy
            // is fully saved before going offline.
            assertTrue(waitFor(() -> items(list) != null && count("SELECT * FROM " + table(type)) == items(list).size()));
            // The last item is kept as the sample to compare.
            online.add(fields(items(list).get(items(list).size() - 1)));
        }
        setOnline(false);
        for (int i = 0; i < types.length; i++) {
            Fragment list = open(types[i], guid);
            // Offline, each list warns that it is not connected, and its last stored item matches
            // the one seen online, field by field.
            assertEquals(list.getString(R.string.not_connected_net), ShadowToast.getTextOfLatestToast());
            assertEquals(online.get(i), fields(items(list).get(items(list).size() - 1)));
        }
        // a stored news item without a picture still opens as text
        NewsFragment news = (NewsFragment) open(0, guid);
        assertEquals(ContentTextActivity.class.getName(), tapOpens(news, news.recyclerView, 1).getComponent().getClassName());
    }

    private static List items(Fragment list) {
        // Any fragment not matched above is cast to MessageFragment, so an unexpected type throws
        // ClassCastException.
        if (list instanceof NewsFragment) return ((NewsFragment) list).items;
        if (list instanceof AdviceListFragment) return ((AdviceListFragment) list).items;
        if (list instanceof NoteFragment) return ((NoteFragment) list).items;
        return ((MessageFragment) list).items;
    }

    private static String table(int type) {
        // Every type other than 0, 1 and 6 maps to the _massage table.
        return type == 0 ? "news" : type == 1 ? "advice" : type == 6 ? "note" : "_massage";
    }

    @Test
    public void emptyReplyShowsEmptyView() {
        // This account gets an empty message reply from the server.
        String guid = signIn("omar", "Omar Naser");
        MessageFragment messages = (MessageFragment) open(7, guid);
        assertTrue(waitFor(() -> messages.items != null));
        // An empty list, not a null one, shows the empty image.
        assertEquals(0, messages.items.size());
        assertEquals(View.VISIBLE, messages.emptyImage.getVisibility());
    }

    @Test
    public void backFromDetailReturnsToStart() {
        signIn("ahmad", "Ahmad Saleh");
        // A detail screen with no picture, opened directly rather than from a list.
        Intent intent = new Intent().putExtra("date", "2024-03-11").putExtra("title", "Well done").putExtra("news", "");
        ContentTextActivity text = Robolectric.buildActivity(ContentTextActivity.class, intent).setup().get();
        // Back finishes the screen and starts StartActivity with SINGLE_TOP, so a start screen
        // already on top is reused.
        text.onBackPressed();
        assertTrue(text.isFinishing());
        Intent next = shadowOf(text).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }
}
