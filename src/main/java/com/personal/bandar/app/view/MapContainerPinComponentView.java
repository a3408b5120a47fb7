/*
 * Describes one pin for MapContainerView. inflate builds MarkerOptions from the DTO's coordinates,
 * title and text, with a default drawable or a named one. The container adds the marker to the map
 * and stores the marker's id through setMarkerID. When that marker's info window is tapped, the
 * container calls doAction, which runs the action of the first tap event. getMarkerOptions returns
 * null until inflate has run.
 */
package com.personal.bandar.app.view;

import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.ResourceUtils;

public class MapContainerPinComponentView extends ComponentView {

    public static final String NAME = "MapContainerPinComponent";
    private final String TAG = this.getClass().getSimpleName();

    private String markerID;

    private MarkerOptions markerOptions;

    public MapContainerPinComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }

    @Override
    public View inflate() {
        // valores default iniciales
        double latitude = 0;
        double longitude = 0;
        // Only parse failures and missing values are caught. A value that parses is kept, so latitude can be set
        // while longitude stays 0.
        try {
            latitude = Double.valueOf(dto.latitude);
            longitude = Double.valueOf(dto.longitude);
        } catch (NumberFormatException | NullPointerException nfe) {
            LogUtils.e(TAG, dto.latitude + " ; " + dto.longitude + ", " + nfe);
        }

        // Default pin icon, replaced only when the DTO names an image whose resource id resolves
        // to non-zero.
        BitmapDescriptor iconBitmap = BitmapDescriptorFactory.fromResource(R.drawable.pin_store_location);
        if (dto.image != null && dto.image.path != null) {
            int imageResId = ResourceUtils.getResourceId(dto.image.path);
            if (imageResId != 0) {
                iconBitmap = BitmapDescriptorFactory.fromResource(imageResId);
            }
        }

        // The title and text become the marker's title and snippet, which MapContainerView's info
        // window displays.
        markerOptions = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title(dto.title)
                .snippet(dto.text)
                .icon(iconBitmap);

        return this;
    }

    public EventDTO[] getEvents() {
        return dto.events;
    }

    public String getButtonTitle() {
        return dto.buttonTitle;
    }

    /**
     * Runs only the first event whose type is "TapButtonEvent" or "TapEvent". For example, with
     * events [LoadEvent, TapEvent, TapButtonEvent], only the TapEvent action runs. An event with a
     * null type throws, and the context must be a BandarActivity.
     */
    public void doAction() {

        if (dto != null && dto.events != null) {

            for (int eventIndex = 0; eventIndex < dto.events.length; eventIndex++) {
                if (dto.events[eventIndex].type.equals("TapButtonEvent") || dto.events[eventIndex].type.equals("TapEvent")) {
                    BandarActionFactory.runAction((BandarActivity) getContext(), dto.events[eventIndex].action, this);
                    break;
                }
            }

        }

    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    /**
     * Null until the container sets it. MapContainerView's lookup calls equals on this value.
     */
    public String getMarkerID() {
        return markerID;
    }

    public void setMarkerID(String markerID) {
        this.markerID = markerID;
    }
}
