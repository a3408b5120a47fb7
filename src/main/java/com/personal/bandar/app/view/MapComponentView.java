/*
 * Component that shows a static map image centred on the DTO's coordinates. When the DTO has no
 * coordinates, it uses the last location cached by LocationUtils. inflate builds a Static Maps URL
 * with a marker on that point and loads it into the image view. When GPS is unavailable, it shows
 * the "activate location" text instead of the image. drawableStateChanged repeats that visibility
 * check later.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ImageDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.DeviceUtils;
import com.personal.bandar.app.utils.LocationUtils;

public class MapComponentView extends ComponentView implements GoogleMap.OnMapClickListener {

    /**
     * Height is a quarter of the screen width.
     */
    private static final int WIDTH_HEIGHT_RELATION = 4;
    private static final String KEY_MANIFEST_MAP_APIKEY = "com.google.android.maps.v2.API_KEY";
    private TextView activeLocalization;
    private ImageView mapImageView;

    public MapComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }

    @Override
    public View inflate() {
        inflate(getContext(), R.layout.view_map_component, this);

        mapImageView = (ImageView) findViewById(R.id.map_component_image);
        activeLocalization = (TextView) findViewById(R.id.map_component_activar_localizacion);

        double latitude;
        double longitude;

        if (dto.latitude != null) {
            // A non-numeric string makes Double.valueOf throw, and nothing here catches it.
            latitude = Double.valueOf(dto.latitude);
        } else {
            // 0.0 when no fix is cached or GPS is off.
            latitude = LocationUtils.get(activity).getLastLatitude();
        }
        if (dto.longitude != null) {
            longitude = Double.valueOf(dto.longitude);
        } else {
            longitude = LocationUtils.get(activity).getLastLongitude();
        }

        int width = DeviceUtils.getWidth(getContext());
        // Integer division before conversion: a width of 1080 gives 270, which is then passed to
        // AndroidUtils.getPixel.
        int height = AndroidUtils.getPixel(getContext(), width / WIDTH_HEIGHT_RELATION);

        ImageDTO mapImage = new ImageDTO();

        String mapApiKey = AndroidUtils.getManifestMetaData(KEY_MANIFEST_MAP_APIKEY);

        // Centre and blue marker use the same point, at zoom 14, with the size taken from the
        // values computed above.
        mapImage.uri = "https://maps.googleapis.com/maps/api/staticmap?center=" + Double.toString(latitude) + "," + Double.toString(longitude) + "&zoom=14&size=" + width + "x" + height + "&sensor=false&key=" + mapApiKey + "&markers=color:blue|" + Double.toString(latitude) + "," + Double.toString(longitude);
        mapImage.mode = "FILL";

        BandarViewFactory.loadDTOImage(getContext(), mapImage, mapImageView);

        // The image is requested even when it is hidden here, so it is ready if location is
        // enabled later.
        if (!LocationUtils.isGPSEnabled(activity)) {
            activeLocalization.setVisibility(View.VISIBLE);
            mapImageView.setVisibility(View.GONE);
        }

        return this;
    }

    @Override
    protected void drawableStateChanged() {

        if (LocationUtils.isGPSEnabled(activity)) {
            activeLocalization.setVisibility(View.GONE);
            mapImageView.setVisibility(View.VISIBLE);
        } else {
            activeLocalization.setVisibility(View.VISIBLE);
            mapImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Routes a map tap into this view's own click handling.
        this.onClick(this);
    }
}
