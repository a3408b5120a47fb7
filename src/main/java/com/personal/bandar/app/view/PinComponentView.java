/*
 * Builds a map pin from a ComponentDTO. inflate() lays the DTO's child components into a linear
 * layout, parses latitude and longitude, picks a marker icon and stores the result as
 * MarkerOptions, which map code reads through getMarkerOptions. Until inflate() or
 * setMarkerOptions runs, getMarkerOptions returns null. doAction fires the tap action of the pin
 * and of each direct child, reading the dto field filled by the superclass constructor. markerID
 * is only held here and is set and read by callers.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.ResourceUtils;

public class PinComponentView extends ComponentView {

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    public static final String NAME = "PinComponent";

    /**
     * Stays null until inflate() builds it or a caller supplies one through setMarkerOptions.
     */
    private MarkerOptions markerOptions;
    /**
     * Never assigned inside this class; only setMarkerID fills it.
     */
    private String markerID;

    public PinComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarView) {
        super(activity, dto, bandarView);
    }

    @Override
    public View inflate() {
        // Inflating with this view as the parent is what lets the findViewById lookup below find
        // pin_component_layout.
        inflate(this.getContext(), R.layout.view_pin_component, this);

        LinearLayout componentsLayout = (LinearLayout) findViewById(R.id.pin_component_layout);

        if (dto.components != null) {
            for (int i = 0; i < dto.components.length; i++) {

                // Each child is built with this pin as its parent view; a null result from the
                // factory is skipped rather than added.
                ComponentView componentView = BandarViewFactory.getComponent(activity, dto.components[i], this);

                if (componentView != null) {
                    componentsLayout.addView(componentView);
                }
            }
        }

        if (dto.backgroundColor != null) {
            componentsLayout.setBackgroundColor(ColorUtils.getColor(dto.backgroundColor));
        }

        // A null string throws NullPointerException and non-numeric text throws
        // NumberFormatException; both are logged and the pin keeps 0 for any value not yet parsed.
        // For example, "-34.6" and "abc" give a pin at (-34.6, 0).
        double latitude = 0;
        double longitude = 0;

        try {
            latitude = Double.valueOf(dto.latitude);
            longitude = Double.valueOf(dto.longitude);
        } catch (NumberFormatException | NullPointerException e) {
            LogUtils.e(TAG, dto.latitude + " ; " + dto.longitude + ", " + e);
        }

        // The store-location drawable stays as the icon unless pinImage.path resolves to a
        // resource id other than 0; a 0 id is treated as not found.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_store_location);

        if (dto.pinImage != null) {
            if (dto.pinImage.path != null) {
                int resourceImageId = ResourceUtils.getResourceId(dto.pinImage.path);

                if (resourceImageId != 0) {
                    icon = BitmapDescriptorFactory.fromResource(resourceImageId);
                }
            }
        }

        markerOptions = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(icon);

        return this;
    }

    /**
     * Runs at most one action for the pin itself: the first event typed TapButtonEvent or
     * TapEvent. It then runs at most one such action for each direct child. Deeper descendants are
     * not visited, and child actions receive this pin as their view.
     */
    public void doAction() {
        if (dto == null) {
            return;
        }
        if (dto.events != null) {
            for (int i = 0; i < dto.events.length; i++) {
                if (dto.events[i].type.equals("TapButtonEvent") || dto.events[i].type.equals("TapEvent")) {
                    BandarActionFactory.runAction(activity, dto.events[i].action, this);
                    break;
                }
            }
        }

        if (dto.components == null) {
            return;
        }

        for (int i = 0; i < dto.components.length; i++) {
            // This local shadows the field, so this.dto is still needed to reach the pin's own
            // DTO.
            ComponentDTO dto = this.dto.components[i];

            if (dto.events != null) {
                for (int j = 0; j < dto.events.length; j++) {
                    if (dto.events[j].type.equals("TapButtonEvent") || dto.events[j].type.equals("TapEvent")) {
                        BandarActionFactory.runAction(activity, dto.events[j].action, this);
                        break;
                    }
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

    public String getMarkerID() {
        return markerID;
    }

    public void setMarkerID(String markerID) {
        this.markerID = markerID;
    }

    /**
     * Read straight from the DTO on each call; nothing is cached.
     */
    public boolean isShowAsSelected() {
        return dto.showAsSelected;
    }
}
