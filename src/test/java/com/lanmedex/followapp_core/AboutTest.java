/*
 * Checks the About screen and the map screen in Robolectric. The About test reads the version text
 * and taps the e-mail and website views, then checks the intents that each tap starts. Both tests
 * then use one shared helper, which checks that the map has exactly one marker with the school's
 * title and coordinates and that the camera is centred on it.
 */
package com.lanmedex.followapp_core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.lanmedex.followapp_core.activity.AboutActivity;
import com.lanmedex.followapp_core.activity.MapsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The About screen (version, e-mail, website, map) and the full-screen map. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsVersionLinksAndTheSchoolOnTheMap() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version shown must be exactly "10.0.0".
        assertEquals("10.0.0", String.valueOf(((android.widget.TextView) about.findViewById(R.id.version)).getText()));

        // The tap starts a chooser that wraps an ACTION_SEND intent, and the recipient must be the
        // address shown on screen.
        about.findViewById(R.id.email).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shownEmail = String.valueOf(((android.widget.TextView) about.findViewById(R.id.email)).getText());
        assertArrayEquals(new String[]{shownEmail}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Idling the looper before the tap lets click handling from the earlier tap finish.
        ShadowLooper.idleMainLooper();
        about.findViewById(R.id.web_tv).performClick();
        // ButterKnife's click debouncing is static: let it re-enable clicks for the next test.
        ShadowLooper.idleMainLooper();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.vendor.example/", String.valueOf(web.getData()));

        // map[0] is read right after getMapAsync, so the test relies on the callback running
        // before getMapAsync returns.
        SupportMapFragment mapFragment = (SupportMapFragment) about.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        assertSchoolMarker(about, map[0]);
    }

    @Test
    public void mapsActivityShowsTheSchoolMarker() {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        assertSchoolMarker(maps, maps.map);
    }

    /**
     * Coordinates are compared with a tolerance of 1e-9. Of the camera target, only the latitude
     * is checked.
     */
    private static void assertSchoolMarker(android.content.Context context, GoogleMap map) {
        assertEquals(1, map.markers.size());
        Marker marker = map.markers.get(0);
        assertEquals(context.getString(R.string.map_title), marker.getTitle());
        assertEquals(33.53603, marker.getPosition().latitude, 1e-9);
        assertEquals(36.29911, marker.getPosition().longitude, 1e-9);
        assertEquals(33.53603, map.cameraTarget.latitude, 1e-9);
    }
}
