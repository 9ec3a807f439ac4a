// Stand-in for Google Maps (com.google.android.gms:play-services-maps is not served by the registry).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
