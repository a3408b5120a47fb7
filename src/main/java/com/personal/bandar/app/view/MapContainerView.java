/*
 * Container that hosts a Google map and its pins. inflate creates the body layout, which receives
 * ordinary child views but never pin views. setDelegateAndMap resets the pin lists, picks the
 * centre from the DTO or the cached device location, and requests the map from the fragment.
 * onMapReady then creates a pin view and marker for each pin component in the DTO, recording the
 * marker id on each. It also centres the camera, may add a user-location marker, and installs the
 * info-window click listener and content adapter, which find pins by marker id.
 * onVisibilityChanged re-runs setup when the waiting flag is set, or closes the activity.
 */
package com.personal.bandar.app.view;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.personal.bandar.R;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class MapContainerView extends ContainerView
        implements
        LocationSource.OnLocationChangedListener,
        OnMapReadyCallback {

    private LinearLayout containerBody;
    /**
     * Both lists are created in setDelegateAndMap and are null before it runs, so lookups depend
     * on it having run first.
     */
    private List<MapContainerPinComponentView> mapContainerPinList;
    /**
     * Created in onMapReady only if GPS and geolocation are on at that time, and null otherwise.
     */
    private Marker myLocation;
    private List<PinComponentView> pinList;
    private LatLng coordinate;
    /**
     * When true, the next change to visible either re-runs setup or finishes the activity.
     * setDelegateAndMap clears it.
     */
    private boolean waiting4Response = false;
    /**
     * Read through getContext() during construction, when the field initializers run.
     */
    private LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

    public MapContainerView(BandarActivity activity, ContainerDTO dto) {
        super(activity, dto);
    }

    @Override
    public void inflate() {
        LinearLayout view = (LinearLayout) inflate(getContext(), R.layout.view_map_container, this);

        containerBody = (LinearLayout) view.findViewById(R.id.map_container_body);

        view.setBackgroundColor(ColorUtils.getColor(dto.backgroundColor));
    }

    @Override
    public void addHeaderView(View view) {
    }

    @Override
    public void addFooterView(View view) {
    }

    @Override
    public void addView(View view) {
        // Pin views are not laid out in the body; onMapReady builds its own pin views from the DTO
        // and shows them as markers.
        if (!(view instanceof MapContainerPinComponentView) && !(view instanceof PinComponentView)) {
            containerBody.addView(view);
        }
    }

    @Override
    public void addMenuView(View view) {
        containerBody.addView(view);
    }

    @Override
    public int getLastIndexAdded() {
        // Returns -1 when the body is empty.
        return containerBody.getChildCount() - 1;
    }

    @Override
    public View getContainerForDialog() {
        return this;
    }

    /**
     * Linear search by marker id. Returns null when no pin matches, for example for the
     * user-location marker.
     */
    private PinComponentView findPinByMarkerId(String markerId) {
        for (int i = 0; i < pinList.size(); i++) {
            PinComponentView pin = pinList.get(i);
            if (pin.getMarkerID().equals(markerId)) {
                return pin;
            }
        }
        return null;
    }

    private MapContainerPinComponentView findMapContainerPinByMarkerId(String markerId) {
        for (int i = 0; i < mapContainerPinList.size(); i++) {
            MapContainerPinComponentView pin = mapContainerPinList.get(i);
            if (pin.getMarkerID().equals(markerId)) {
                return pin;
            }
        }
        return null;
    }

    /**
     * Recreating the lists drops pins recorded by an earlier run, so lookups only see markers from
     * the next onMapReady.
     */
    public void setDelegateAndMap() {
        waiting4Response = false;
        mapContainerPinList = new ArrayList<>();
        pinList = new ArrayList<>();

        double latitude;
        double longitude;
        if (dto.latitude != null) {
            latitude = Double.valueOf(dto.latitude);
        } else {
            latitude = LocationUtils.get(activity).getLastLatitude();
        }
        if (dto.longitude != null) {
            longitude = Double.valueOf(dto.longitude);
        } else {
            longitude = LocationUtils.get(activity).getLastLongitude();
        }

        coordinate = new LatLng(latitude, longitude);

        FragmentActivity fragmentActivity = (FragmentActivity) getContext();
        // The context must be a FragmentActivity whose layout contains the map_container_map
        // fragment. Otherwise the casts or getMapAsync fail.
        SupportMapFragment mapFragment = (SupportMapFragment) fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.map_container_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Expects myLocation to have been created in onMapReady.
        myLocation.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The flag is cleared before acting, so one visibility change triggers at most one retry
        // or finish.
        if (visibility == View.VISIBLE && waiting4Response) {
            waiting4Response = false;
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && BandarClient.get().isGeoLocEnabled()) {
                setDelegateAndMap();
            } else {
                ((Activity) getContext()).finish();
            }
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        googleMap.setOnInfoWindowClickListener(marker -> {
            // The marker is looked up in pinList first, then in mapContainerPinList. Taps on the
            // user marker match no pin and do nothing.
            PinComponentView pinComponent = findPinByMarkerId(marker.getId());
            if (pinComponent != null) {
                pinComponent.doAction();
            } else {
                MapContainerPinComponentView pin = findMapContainerPinByMarkerId(marker.getId());
                if (pin != null) {
                    pin.doAction();
                }
            }
        });

        ComponentDTO componentDTO;
        // Components of other types get no marker. For example, [PinComponent, Text,
        // MapContainerPinComponent] puts one view in each list.
        for (int i = 0; i < dto.components.length; i++) {
            componentDTO = dto.components[i];
            if (MapContainerPinComponentView.NAME.equals(componentDTO.type)) {

                MapContainerPinComponentView mapContainerPinComponent = new MapContainerPinComponentView(activity, componentDTO, bandarParent);
                Marker marker = googleMap.addMarker(mapContainerPinComponent.getMarkerOptions());
                // The id exists only once the marker is on the map, so it is recorded after
                // addMarker. The listeners use it to find the pin.
                mapContainerPinComponent.setMarkerID(marker.getId());
                mapContainerPinList.add(mapContainerPinComponent);

            } else if ("PinComponent".equals(componentDTO.type)) {

                PinComponentView pinComponent = new PinComponentView(activity, componentDTO, bandarParent);
                Marker marker = googleMap.addMarker(pinComponent.getMarkerOptions());
                if (pinComponent.isShowAsSelected()) {
                    // The map shows one info window at a time, so if several pins are selected,
                    // the last one added stays open.
                    marker.showInfoWindow();
                }
                pinComponent.setMarkerID(marker.getId());
                pinList.add(pinComponent);
            }
        }

        // Zoom 14 matches the zoom used by MapComponentView's static image.
        CameraPosition mainLocationCamera = new CameraPosition.Builder()
                .target(coordinate)
                .zoom(14)
                .build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(mainLocationCamera);
        googleMap.moveCamera(cameraUpdate);
        googleMap.animateCamera(cameraUpdate);

        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && BandarClient.get().isGeoLocEnabled()) {
            // Placed at the cached fix, which is 0,0 when none has been read yet.
            double MyLatitude = LocationUtils.get(activity).getLastLatitude();
            double MyLongitude = LocationUtils.get(activity).getLastLongitude();
            LatLng myCoordinate = new LatLng(MyLatitude, MyLongitude);
            myLocation = googleMap.addMarker(new MarkerOptions()
                    .position(myCoordinate)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_user_location)));
        }

        // Returning null from getInfoWindow keeps the default frame and lets getInfoContents
        // supply the body.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                // Null makes the map draw the user marker's window in the default way.
                if (marker.equals(myLocation)) {
                    return null;
                } else {

                    View v;

                    // Picks the popup kind by whether the marker belongs to a PinComponent.
                    PinComponentView pinComponent = findPinByMarkerId(marker.getId());
                    if (pinComponent != null) {
                        // POPUP DE UN PIN COMPONENT

                        v = View.inflate(getContext(), R.layout.info_window_layout_pin, null);
                        LinearLayout infoLayout = (LinearLayout) v.findViewById(R.id.info_pin_layout);

                        // el pin solo puede tener un padre: lo quitamos de su padre actual
                        // para que lo atraiga el pop up
                        if (pinComponent.getParent() != null && pinComponent.getParent() instanceof LinearLayout) {
                            ((LinearLayout) pinComponent.getParent()).removeAllViews();
                        }

                        // Detaching first is needed because the same pin view is reused each time
                        // its window opens.
                        infoLayout.addView(pinComponent);
                    } else {
                        // POPUP DE UN MAP CONTAINER PIN COMPONENT
                        v = View.inflate(getContext(), R.layout.info_window_layout_mapcomponentpin, null);
                        TextView infoTitle = (TextView) v.findViewById(R.id.info_title);
                        TextView infoSnippet = (TextView) v.findViewById(R.id.info_snippet);
                        TextView infoAction = (TextView) v.findViewById(R.id.info_action_text);
                        // May be null for a marker in neither list. Title and snippet still come
                        // from the marker, and the action text keeps its layout default.
                        MapContainerPinComponentView pin = findMapContainerPinByMarkerId(marker.getId());

                        infoTitle.setText(marker.getTitle());
                        infoSnippet.setText(marker.getSnippet());

                        if (pin != null) {
                            infoAction.setText(pin.getButtonTitle());
                        }
                    }
                    return v;
                }
            }
        });
    }
}
