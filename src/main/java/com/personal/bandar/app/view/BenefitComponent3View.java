/*
 * Shows a benefit card with an image, a title, a description and four tier labels. Each label text
 * comes from a fixed index of `dto.listComponents`. When the user is logged in, labels whose entry
 * is marked important are enlarged and recoloured, and their tier background is loaded and shown.
 * Otherwise, all four labels get smaller subtitle styling. `listComponents` must hold at least
 * four entries.
 */
package com.personal.bandar.app.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ImageDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class BenefitComponent3View extends ComponentView {

    public BenefitComponent3View(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
        super(activity, dto, bandarParent);
    }

    /**
     * Builds an `ImageDTO` of type `ImageView` in FILL mode for the given path, and loads it into
     * the view found by the given id.
     */
    private void llenarBackgroundPlanes(String path, int layout) {
        ImageDTO image = new ImageDTO();
        image.type = "ImageView";
        image.mode = "FILL";
        image.path = path;
        ImageView imgView = findViewById(layout);
        BandarViewFactory.loadDTOImage(getContext(), image, imgView);
    }

    @Override
    public View inflate() {
        inflate(getContext(), R.layout.view_benefit_component_3, this);

        ImageView image = findViewById(R.id.benefit_component_3_image_view);
        TextView title = findViewById(R.id.benefit_component_3_benefit_title);
        TextView subtitle = findViewById(R.id.benefit_component_3_benefit_subtitle);
        TextView titleTop = findViewById(R.id.benefit_component_3_title_top);
        TextView titleTopMiddle = findViewById(R.id.benefit_component_3_title_top_middle);
        TextView titleBottomMiddle = findViewById(R.id.benefit_component_3_title_bottom_middle);
        TextView titleBottom = findViewById(R.id.benefit_component_3_title_bottom);

        BandarViewFactory.loadDTOImage(getContext(), dto.image, image);

        // Only the subtitle gets the Roboto-Light typeface.
        subtitle.setTypeface(FontUtils.getTypeFace(getContext(), "Roboto-Light"), Typeface.NORMAL);

        ComponentDTO[] listComponents = dto.listComponents;
        title.setText(dto.title);
        subtitle.setText(dto.description);
        // Each label reads a different field from a different entry: 0 gives `titleTop`, 1
        // `titleTopMiddle`, 2 `titleBottomMiddle`, 3 `titleBottom`. Fewer than four entries throws
        // `ArrayIndexOutOfBoundsException`.
        titleTop.setText(listComponents[0].titleTop);
        titleTopMiddle.setText(listComponents[1].titleTopMiddle);
        titleBottomMiddle.setText(listComponents[2].titleBottomMiddle);
        titleBottom.setText(listComponents[3].titleBottom);

        // `titles`, `idsLayout` and `paths` share index order, so index i ties a label to its
        // background view and image path.
        List<TextView> titles = new ArrayList<>();
        titles.add(titleTop);
        titles.add(titleTopMiddle);
        titles.add(titleBottomMiddle);
        titles.add(titleBottom);

        int[] idsLayout = new int[]{R.id.benefit_component_3_plan_plata_background,
                R.id.benefit_component_3_plan_oro_background,
                R.id.benefit_component_3_plan_platino_background,
                R.id.benefit_component_3_plan_black_background};

        String[] paths = {"/Images/seg_plata_bkgnd.png",
                "/Images/seg_oro_bkgnd.png",
                "/Images/seg_platino_bkgnd.png",
                "/Images/seg_black_bkgnd.png"};

        if (dto.logged) {

            // Example: if only entry 2 is important, the third label gets size 14 and the gray
            // colour, and its background image is loaded and made visible. The other labels keep
            // their layout defaults.
            for (int i = 0; i < titles.size(); i++) {
                if (listComponents[i].important) {
                    titles.get(i).setTextSize(14);
                    titles.get(i).setTextColor(ContextCompat.getColor(activity, R.color.title_gray));
                    llenarBackgroundPlanes(paths[i], idsLayout[i]);
                    findViewById(idsLayout[i]).setVisibility(VISIBLE);
                }
            }
        } else {
            // When not logged in, `important` is ignored and no background image is loaded.
            titleTop.setTextSize(12);
            titleTopMiddle.setTextSize(12);
            titleBottomMiddle.setTextSize(12);
            titleBottom.setTextSize(12);
            titleTop.setTextColor(ContextCompat.getColor(activity, R.color.benefit_subtitle));
            titleTopMiddle.setTextColor(ContextCompat.getColor(activity, R.color.benefit_subtitle));
            titleBottomMiddle.setTextColor(ContextCompat.getColor(activity, R.color.benefit_subtitle));
            titleBottom.setTextColor(ContextCompat.getColor(activity, R.color.benefit_subtitle));
        }

        return this;
    }
}
