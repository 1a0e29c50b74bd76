// Stand-in for the Google Maps GoogleMapOptions: the map stand-in draws no controls or gestures, so the options only chain.
package com.google.android.gms.maps;

public final class GoogleMapOptions {

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }
}
