/*
 * Shows a working address on an embedded map inside a host fragment: a labelled marker for the
 * true location, and for private addresses a second marker for the shown location. onCreate must
 * run first, because it finds or adds the child map fragment that every later method reads.
 * onResume and location updates redraw through placeMarkers, which clears the map, derives both
 * points from the shared WorkingAddress, rotates the markers and recenters the camera. A location
 * update first reverse-geocodes the point, overwrites the WorkingAddress and announces the change.
 * After a redraw, a map snapshot becomes the background of the map container.
 */
package com.selmeria.leasingpro.ui.address;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.ui.IconGenerator;
import com.selmeria.api.SelmeriaError;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.CommitRequestEvent;
import com.selmeria.leasingpro.event.WorkingAddressChangeEvent;
import com.selmeria.leasingpro.model.WorkingAddress;
import com.selmeria.leasingpro.service.GoogleGeocoder;
import com.selmeria.models.ephemeral.Address;
import com.selmeria.ui.BaseSelmeriaFragment;
import com.selmeria.util.ToastUtil;
import com.selmeria.volley.BaseGeocodeRequest;

import java.util.List;

import org.androidtransfuse.event.EventManager;

import timber.log.Timber;

public class AddressMapComponent {

    private final BaseSelmeriaFragment frag;
    private final WorkingAddress workingAddress;
    private final EventManager eventManager;
    private final GoogleGeocoder geocoder;

    /**
     * Boxed Double that centerMap converts to float, so the one-point and two-point cases use the
     * same zoom.
     */
    protected static final Double DEFAULT_ZOOM_LEVEL = 15.0D;

    /**
     * Set in onCreate and read by onResume and onLocationUpdate, so those calls rely on onCreate
     * having run.
     */
    private SupportMapFragment supportMapFragment;

    public AddressMapComponent(BaseSelmeriaFragment frag, WorkingAddress workingAddress, EventManager eventManager, GoogleGeocoder geocoder) {
        this.frag = frag;
        this.workingAddress = workingAddress;
        this.eventManager = eventManager;
        this.geocoder = geocoder;
    }

    public void onCreate() {
        FragmentManager fragmentManager = frag.getChildFragmentManager();

        // The tag lookup lets a recreated host reuse the existing map fragment instead of adding a
        // second one.
        Fragment f = fragmentManager.findFragmentByTag("map frag");

        if (f == null) {
            FragmentTransaction fragmentTransaction = frag.getChildFragmentManager().beginTransaction();
            GoogleMapOptions gmo = new GoogleMapOptions()
                    .zoomControlsEnabled(false)
                    .rotateGesturesEnabled(false);

            supportMapFragment = SupportMapFragment.newInstance(gmo);
            // Retaining keeps the map fragment across configuration changes, which is what the tag
            // lookup above later finds.
            supportMapFragment.setRetainInstance(true);

            fragmentTransaction.add(R.id.map_content, supportMapFragment, "map frag")
                    .commit();
        }
        else if (f instanceof SupportMapFragment) {
            supportMapFragment = (SupportMapFragment) f;
        }

        Bundle bundle = frag.getArguments();
        // getInt returns 0 for a missing key, so unless both sizes are given the container keeps
        // its layout size.
        int height = bundle.getInt("height");
        int width = bundle.getInt("width");
        if (width > 0 && height > 0) {
            FrameLayout frame = (FrameLayout) frag.getView().findViewById(R.id.map_content);
            frame.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
    }

    public void onResume() {

        // getMap can return null while the map is not ready; then nothing is drawn or snapshotted
        // on this resume.
        final GoogleMap map = supportMapFragment.getMap();
        if (map != null) {
            placeMarkers(map);
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    map.snapshot(snapshotter);
                }
            });
        }
    }

    public void clearMarkers(GoogleMap map) {
        map.clear();
    }

    public void onLocationUpdate(AddressDialog.LocationUpdateEvent event) {

        GoogleMap map = supportMapFragment.getMap();
        if (map != null) {

            Location location = event.getLocation();
            if (location != null) {
                try {
                    final BaseGeocodeRequest.GeocodeResponse geocodeResponse = geocoder.reverseGeocodeSync(
                            location.getLatitude(),
                            location.getLongitude());

                    final List<Address> addresses = geocodeResponse.getAddresses();

                    // Only the first result is used. A failed response or an empty list leaves the
                    // WorkingAddress untouched and fires no event.
                    if (geocodeResponse.isSuccess() && !addresses.isEmpty()) {
                        final Address address = addresses.get(0);

                        workingAddress.setAll(address.getHouseNumber(), address.getUnit(), address.getStreet(),
                                              address.getCity(), address.getState(), address.getZipcode(),
                                              address.getTrueLat(), address.getTrueLng(),
                                              false,
                                              null, address.getTrueLat(), address.getTrueLng());
                        workingAddress.setFormatted(address.getFormatted());
                        workingAddress.setCountry(address.getCountry());

                        eventManager.trigger(new WorkingAddressChangeEvent());
                    }
                }
                catch (Exception e) {
                    // Any exception, checked or not, is logged here and not rethrown; only
                    // network-related ones reach the user, as a toast via showError.
                    final SelmeriaError ze = SelmeriaError.from(e);
                    if (ze.isNetworkRelated()) {
                        showError();
                        Timber.w(ze, "Network error.");
                    }
                    else {
                        Timber.e(ze, "problem geocoding... that sucks...: %s", ze);
                    }
                }
            }
            // Markers are redrawn even when geocoding failed or the event had no location, using
            // whatever the WorkingAddress currently holds.
            placeMarkers(map);
            // Skipped while the map fragment is hidden, so the previous background stays in place.
            if (supportMapFragment.isVisible()) {
                map.snapshot(snapshotter);
            }
        }

    }

    public void onCommit(CommitRequestEvent cre) {
    }

    protected void showError() {
        ToastUtil.showShort(frag.getActivity(), R.string.error_network);
    }

    public void placeMarkers(GoogleMap map) {
        // Clearing first means repeated calls never stack duplicate markers.
        clearMarkers(map);

        LatLng actualLocation = null;
        if (workingAddress.getTrueLat() != null) {
            // Assumes the true longitude is set whenever the true latitude is, since unboxing a
            // null longitude would throw.
            actualLocation = new LatLng(workingAddress.getTrueLat(), workingAddress.getTrueLng());
        }

        LatLng privateLocation = null;
        // The second point exists only for private addresses with a stored latitude; otherwise
        // only the actual marker is drawn.
        if (workingAddress.isPrivate() && workingAddress.getLat() != null) {
            privateLocation = new LatLng(workingAddress.getLat(), workingAddress.getLng());
        }

        boolean upsideDown = false;
        if ((actualLocation != null && privateLocation != null)) {
            // computeHeading gives degrees clockwise from north, from -180 to 180, so a positive
            // value means the private point lies east. For example, due east gives 90 and flips
            // the markers, while due north (0) and due west (-90) leave them as they are.
            double heading = SphericalUtil.computeHeading(actualLocation, privateLocation);
            if (heading > 0) {
                upsideDown = true;
            }
        }

        placeActualLocationMarker(map, actualLocation, upsideDown);
        placePrivateLocationMarker(map, privateLocation, upsideDown);
        centerMap(map, actualLocation, privateLocation);
    }

    public void centerMap(GoogleMap map,
                          LatLng actualLocation,
                          LatLng privateLocation) {

        float zoom = DEFAULT_ZOOM_LEVEL.floatValue();

        if (actualLocation != null && privateLocation != null) { // both

            // Fraction 0.5 gives the halfway point along the great-circle path, so the camera
            // centres between the two markers.
            LatLng interp = SphericalUtil.interpolate(actualLocation, privateLocation, 0.5);

            map.moveCamera(CameraUpdateFactory.newLatLngZoom(interp, zoom));

        }
        else if (actualLocation != null || privateLocation != null) { // only one

            // Exactly one point is non-null here; when both are null neither branch runs and the
            // camera does not move.
            final LatLng singleton = actualLocation != null ? actualLocation : privateLocation;

            map.moveCamera(CameraUpdateFactory.newLatLngZoom(singleton, zoom));

        }
    }

    public void placeActualLocationMarker(GoogleMap map, LatLng actualLocation, boolean upsideDown) {
        if (actualLocation != null) {
            // The content rotation is always the negative of the marker rotation, so the two
            // cancel for the label. A flip turns this marker from 90 to -90 and its content from
            // -90 to 90.
            int mult = upsideDown ? -1 : 1;
            placeMarker(map, actualLocation, "Actual Location\n" + workingAddress.getStreetAddressString(),
                        4, mult * -90, mult * 90);
        }
    }


    public void placePrivateLocationMarker(GoogleMap map, LatLng privateLocation, boolean upsideDown) {
        if (privateLocation != null) {
            int mult = upsideDown ? -1 : 1;
            // The signs mirror those of the actual marker, so the two markers never share an
            // orientation; upsideDown flips both sets together.
            placeMarker(map, privateLocation, "Public Location\n" + workingAddress.getIntersection(),
                        5, mult * 90, mult * -90);
        }
    }

    private void placeMarker(GoogleMap map, LatLng ll, String txt,
                             int color, final int contentRotation, final int markerRotation) {

        IconGenerator iconGenerator = new IconGenerator(frag.getActivity());
        iconGenerator.setContentRotation(contentRotation);
        iconGenerator.setRotation(markerRotation);
        iconGenerator.setStyle(color);
        iconGenerator.setTextAppearance(frag.getActivity(), R.style.map_text);
        Bitmap icon = iconGenerator.makeIcon(txt);
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(icon))
                .position(ll)
                .anchor(iconGenerator.getAnchorU(), iconGenerator.getAnchorV());

        // Goes through the overridable addMarker rather than the map directly, so a subclass
        // override sees every marker added.
        addMarker(map, markerOptions);
    }

    public void addMarker(GoogleMap map, MarkerOptions markerOptions) {
        map.addMarker(markerOptions);
    }

    @SuppressLint("NewApi")
    GoogleMap.SnapshotReadyCallback snapshotter = new GoogleMap.SnapshotReadyCallback() {
        @Override
        public void onSnapshotReady(Bitmap bitmap) {
            // The callback can arrive after the host view is gone; a missing view or container
            // just drops the bitmap.
            View v = frag.getView();
            if (v != null) {
                View mapContent = v.findViewById(R.id.map_content);
                if (mapContent != null) {
                    BitmapDrawable bitMap = new BitmapDrawable(frag.getResources(), bitmap);
                    // View.setBackground exists only from API level 16, so older levels use
                    // setBackgroundDrawable; the SuppressLint annotation silences the lint check
                    // for this branch.
                    if (Build.VERSION.SDK_INT > 15) {
                        mapContent.setBackground(bitMap);
                    }
                    else {
                        mapContent.setBackgroundDrawable(bitMap);
                    }
                }
            }

        }
    };

}
