/*
 * Exercises small classes from core.base and ui.back, along with ViewActionHandler's no-network
 * dialog. It checks SynchronizedLazy with eight threads started together and UnsafeLazy's
 * toString, value equality and text of Failure, Pair and Version, and how PredictiveBackRegistry
 * and SwitchingBackCallback pass back events to a BackDispatchListener. The last test clicks each
 * button of the dialog and checks which activity, if any, it starts. Each test builds its own
 * objects; only the two activity tests use Robolectric's looper and shadows.
 */
package core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.window.BackEvent;

import androidx.activity.BackEventCompat;
import androidx.fragment.app.FragmentActivity;

import app.database.ViewActionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import ui.back.BackDispatchListener;
import ui.back.PredictiveBackRegistry;
import ui.back.SwitchingBackCallback;

/** The library pieces kept in the project: Kotlin-style values, back callbacks, the no-network dialog. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void synchronizedLazyRunsItsInitializerOnceAcrossThreads() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        SynchronizedLazy lazy = new SynchronizedLazy(() -> { runs.incrementAndGet(); return new Object(); });
        // Before the first getValue, toString gives a fixed message rather than calling the
        // initializer.
        assertEquals("Lazy value not initialized yet.", lazy.toString());

        // The latch holds all eight threads until countDown, so their getValue calls overlap.
        CountDownLatch start = new CountDownLatch(1);
        List<Object> seen = java.util.Collections.synchronizedList(new ArrayList<>());
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Thread t = new Thread(() -> {
                try { start.await(); } catch (InterruptedException e) { return; }
                seen.add(lazy.getValue());
            });
            t.start();
            threads.add(t);
        }
        start.countDown();
        for (Thread t : threads) t.join();

        // The initializer ran once, every thread got the same object, the initializer field is
        // cleared afterwards, and toString now shows the value.
        assertEquals(1, runs.get());
        assertEquals(8, seen.size());
        for (Object o : seen) assertSame(seen.get(0), o);
        assertSame(seen.get(0), lazy.getValue());
        assertNull(lazy.initializer);
        assertEquals(String.valueOf(seen.get(0)), lazy.toString());

        UnsafeLazy unsafe = new UnsafeLazy();
        // UnsafeLazy's field is set directly: the UNINITIALIZED marker gives the fixed message,
        // and any other value gives its own text.
        unsafe.value = UnitMarker.UNINITIALIZED;
        assertEquals("Lazy value not initialized yet.", unsafe.toString());
        unsafe.value = 7;
        assertEquals("7", unsafe.toString());
        assertEquals("kotlin.Unit", UnitMarker.UNIT.toString());
    }

    @Test
    public void resultFailurePairAndVersionCompareByValue() {
        IllegalStateException boom = new IllegalStateException("boom");
        Failure failure = new Failure(boom);
        assertSame(boom, Result.exceptionOrNull(failure));
        assertNull(Result.exceptionOrNull("ok"));
        assertNull(Result.exceptionOrNull(null));
        // Failures are equal only when they wrap the same exception object; a new exception with
        // the same message is not equal.
        assertEquals(failure, new Failure(boom));
        assertNotEquals(failure, new Failure(new IllegalStateException("boom")));
        assertEquals("Failure(java.lang.IllegalStateException: boom)", failure.toString());

        Pair pair = new Pair("a", null);
        assertEquals(pair, new Pair("a", null));
        assertNotEquals(pair, new Pair("a", "b"));
        // For ("a", null) the hash is 97 * 31 + 0 = 3007, so a null second element adds 0.
        assertEquals("a".hashCode() * 31, pair.hashCode());
        assertEquals("(a, null)", pair.toString());

        assertEquals(67864, Version.CURRENT.code);
        // A Version built with no arguments equals CURRENT and compares as 0 against it.
        assertEquals(0, Version.CURRENT.compareTo(new Version()));
        assertEquals(new Version(), Version.CURRENT);
        assertEquals("1.9.24", Version.CURRENT.toString());
    }

    @Test
    public void predictiveBackCallbackForwardsOnlyWhileRegistered() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout view = new FrameLayout(activity);
        activity.setContentView(view);
        List<String> events = new ArrayList<>();
        BackDispatchListener listener = new BackDispatchListener() {
            public void onInvoked() { events.add("invoked"); }
            public void onStarted(BackEventCompat e) { events.add("started " + e.getProgress() + " " + e.getSwipeEdge()); }
            public void onProgress(BackEventCompat e) { events.add("progress " + e.getProgress()); }
            public void onCancelled() { events.add("cancelled"); }
        };

        PredictiveBackRegistry registry = new PredictiveBackRegistry();
        registry.register(listener, view, true);
        // The callback that register installed is kept in registeredCallback and driven directly
        // here.
        android.window.OnBackAnimationCallback callback = (android.window.OnBackAnimationCallback) registry.registeredCallback;
        // The start event is forwarded with progress 0.0 and EDGE_RIGHT, which is 1, so it is
        // recorded as "started 0.0 1".
        callback.onBackStarted(new BackEvent(1f, 2f, 0f, BackEvent.EDGE_RIGHT));
        callback.onBackProgressed(new BackEvent(1f, 2f, 0.5f, BackEvent.EDGE_RIGHT));
        callback.onBackCancelled();
        registry.unregister(view);
        assertNull(registry.registeredCallback);
        callback.onBackProgressed(new BackEvent(1f, 2f, 0.7f, BackEvent.EDGE_RIGHT));
        callback.onBackInvoked();
        // After unregister the 0.7 progress event is not recorded, while the invoke still reaches
        // the listener.
        assertEquals(List.of("started 0.0 1", "progress 0.5", "cancelled", "invoked"), events);

        AtomicInteger calls = new AtomicInteger();
        // The int selects the kind of target: 1 calls a Function0, adding 1, 3 a Runnable, adding
        // 10, and 0 the listener, so the total is 11 and the listener's "invoked" is recorded
        // last.
        new SwitchingBackCallback(1, (kotlin.jvm.functions.Function0<Object>) () -> calls.addAndGet(1)).onBackInvoked();
        new SwitchingBackCallback(3, (Runnable) () -> calls.addAndGet(10)).onBackInvoked();
        new SwitchingBackCallback(0, listener).onBackInvoked();
        assertEquals(11, calls.get());
        assertEquals("invoked", events.get(events.size() - 1));
    }

    @Test
    public void noNetworkDialogOpensWifiSettingsOrJustCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewActionHandler handler = new ViewActionHandler(0, activity);

        handler.showConfirmDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button closes the dialog and starts the Wi-Fi settings action.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        handler.showConfirmDialog();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second.isShowing());
        // The negative button only closes the dialog, so no activity is started.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(second.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
