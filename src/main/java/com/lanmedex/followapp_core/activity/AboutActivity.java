/*
 * Shows an about screen with a version label, a tappable email address, a web link and a map
 * fragment that holds one marker. onCreate binds the views with ButterKnife, sizes the map to a
 * third of the screen height and requests the map asynchronously. onMapReady then clears the map,
 * adds a titled marker at fixed coordinates and centres the camera on it. sendEmail and visitWeb
 * hand off to other apps through intents.
 */
package com.lanmedex.followapp_core.activity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmedex.followapp_core.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import androidx.fragment.app.FragmentActivity;


import java.util.LinkedHashMap;

public class AboutActivity extends FragmentActivity implements OnMapReadyCallback {
    @BindView(R.id.email)
    protected TextView email;
    @BindView(R.id.version)
    protected TextView ver;



    @Override
    public final void attachBaseContext(Context base) {
        // The base context is wrapped before it is attached, so every resource lookup in this
        // activity goes through ViewPumpContextWrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        LatLng latLng = new LatLng(33.53603, 36.29911);
        // Clearing first means a repeated callback never stacks a second marker on the map.
        googleMap.clear();
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(getString(R.string.map_title));
        googleMap.addMarker(markerOptions);
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @OnClick
    public void sendEmail() {
        // The message/rfc822 type limits the chooser to mail apps. The address shown in the email
        // label becomes the single recipient, so the label must already be bound.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email.getText().toString()});

        startActivity(Intent.createChooser(i, getString(R.string.prp_email)));

    }

    @OnClick
    public void visitWeb() {
        // The fixed web address goes to whatever app handles ACTION_VIEW. startActivity throws if
        // no app can open it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
        startActivity(browserIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        setContentView(R.layout.about);

        ButterKnife.bind(this, this.getWindow().getDecorView());
        // Despite its name, w holds the display height in pixels. For example, a 1920-pixel screen
        // gives a map 640 pixels tall (1920 / 3, integer division).
        final int w = getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        ver.setText("10.0.0");
        final SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        final int i = w / 3;
        layoutParams.height = i;
        // The fragment's view exists here because setContentView inflated the fragment declared in
        // the layout. The new params replace the layout's size with full width and the computed
        // height.
        supportMapFragment.getView().setLayoutParams(layoutParams);

        supportMapFragment.getMapAsync(this);
    }
}
