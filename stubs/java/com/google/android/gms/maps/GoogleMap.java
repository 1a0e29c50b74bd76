// Stand-in for the Google Maps GoogleMap: keeps its markers and camera, draws no tiles; its view and snapshots show the markers on a plain ground.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * May be called from any thread; callbacks are delivered on the main thread.
 */
public class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    /** The fragment's view while it exists; gives the snapshot its size. */
    volatile View view;

    GoogleMap() {
    }

    public synchronized Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public synchronized void clear() {
        markers.clear();
        redraw();
    }

    public synchronized void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        redraw();
    }

    private void redraw() {
        View v = view;
        if (v != null) {
            v.postInvalidate();
        }
    }

    public synchronized CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public synchronized List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * There are no tiles to load, so the map counts as loaded at once.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onMapLoaded);
        }
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        View v = view;
        int w = v != null && v.getWidth() > 0 ? v.getWidth() : 256;
        int h = v != null && v.getHeight() > 0 ? v.getHeight() : 256;
        final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), w, h);
        mainHandler.post(() -> callback.onSnapshotReady(bitmap));
    }

    /**
     * Draws each marker's icon at its Web Mercator place around the camera target.
     */
    void draw(Canvas canvas, int w, int h) {
        CameraPosition camera = getCameraPosition();
        canvas.drawColor(0xFFE5E3DF);
        double scale = 256 * Math.pow(2, camera.zoom);
        for (Marker marker : getMarkers()) {
            MarkerOptions o = marker.getOptions();
            Bitmap icon = o.getIcon() != null ? o.getIcon().getBitmap() : null;
            if (icon != null && o.getPosition() != null) {
                float x = (float) (w / 2.0 + (worldX(o.getPosition()) - worldX(camera.target)) * scale);
                float y = (float) (h / 2.0 + (worldY(o.getPosition()) - worldY(camera.target)) * scale);
                canvas.drawBitmap(icon, x - o.getAnchorU() * icon.getWidth(), y - o.getAnchorV() * icon.getHeight(), null);
            }
        }
    }

    private static double worldX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double worldY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
