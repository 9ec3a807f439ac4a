package com.lanmedex.followapp_core.activity;

import locale.LocaleWrapper;

import a1.E_2;

import android.content.Context;
import android.os.Bundle;

import com.lanmedex.followapp_core.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import d0.t_2;

import h2.b_2;

import j2.a_2;

/**
 * Full-screen map with the same fixed point and title as AboutActivity, so keep the two in step.
 */
public class MapsActivity extends t_2 implements b_2 {

    public E_2 map;



    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    @Override
    public final void c(final E_2 googleMap) {
        // Kept in a field so the map can be reached after this callback returns.
        map = googleMap;
        LatLng latLng = new LatLng(33.53603, 36.29911);
        map.I();
        final a_2 title = new a_2();
        title.f = latLng;
        title.g = getString(R.string.map_title);
        map.x(title);
        map.F(android.support.v4.media.session.a_2.e(latLng));
    }

    @Override
    public final void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        setContentView(R.layout.maps);
        SupportMapFragment mapFragment = (SupportMapFragment) l().B(R.id.map);
        mapFragment.S(this);
    }
}
