package com.lanmedex.followapp_core.activity;

import locale.LocaleWrapper;

import a1.E_2;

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
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import d0.t_2;

import h2.b_2;

import j2.a_2;

import app.database.ApiUrls;

import java.util.LinkedHashMap;

/**
 * Shows the version, an email link, a website link and a map whose height is a third of the screen
 * height.
 */
public class AboutActivity extends t_2 implements b_2 {
    @BindView
    protected TextView email, ver;



    @Override
    public final void attachBaseContext(Context base) {
        // The base context is wrapped before it is attached, so every resource lookup in this
        // activity goes through LocaleWrapper.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    @Override
    public final void c(final E_2 googleMap) {
        LatLng latLng = new LatLng(33.53603, 36.29911);
        googleMap.I();
        final a_2 title = new a_2();
        title.f = latLng;
        title.g = getString(R.string.map_title);
        googleMap.x(title);
        googleMap.F(android.support.v4.media.session.a_2.e(latLng));
    }

    @OnClick
    public void senEmail() {
        // The message/rfc822 type offers email apps in the chooser. The recipient is whatever text
        // the email view currently shows.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email.getText().toString()});

        startActivity(Intent.createChooser(i, getString(R.string.prp_email)));

    }

    @OnClick
    public void visitWeb() {
        String requestUrl = ApiUrls.getRequestUrl;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
        startActivity(browserIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        setContentView(R.layout.about);

        LinkedHashMap bindings = ButterKnife.a;
        ButterKnife.a(this.getWindow().getDecorView(), this);
        final int w = getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        ver.setText("10.0.0");
        final SupportMapFragment supportMapFragment = (SupportMapFragment) l().B(R.id.map);
        // w holds the display height despite its name. For example, a height of 1920 px gives the
        // map 640 px; integer division drops any remainder.
        final int i = w / 3;
        p.height = i;
        supportMapFragment.L.setLayoutParams(p);

        supportMapFragment.S(this);
    }
}
