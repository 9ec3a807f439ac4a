/*
 * Shows a full-screen map. onCreate inflates the maps layout and requests the fragment's GoogleMap
 * asynchronously. onMapReady stores the map in the map field, clears it, adds one titled marker at
 * fixed coordinates and centres the camera on it. The base context is wrapped by
 * ViewPumpContextWrapper before it is attached.
 */
package com.lanmedex.followapp_core.activity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import android.content.Context;
import android.os.Bundle;

import com.lanmedex.followapp_core.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import androidx.fragment.app.FragmentActivity;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    public GoogleMap map;



    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        map = googleMap;
        LatLng latLng = new LatLng(33.53603, 36.29911);
        map.clear();
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(getString(R.string.map_title));
        map.addMarker(markerOptions);
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @Override
    public final void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        setContentView(R.layout.maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later, once the map is available; the map field stays null until then.
        mapFragment.getMapAsync(this);
    }
}
