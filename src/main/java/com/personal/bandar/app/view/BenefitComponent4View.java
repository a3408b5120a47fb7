/*
 * Builds a benefit card from a ComponentDTO: it inflates a fixed layout, loads the icon, renders
 * the title, and fills four text rows, each from a different entry of dto.listComponents. When
 * dto.logged is set, entries flagged important get larger gray text and a background image in the
 * matching slot. Otherwise every row just gets the larger size. Rows, background view ids and
 * image paths sit in three collections matched by index, so their order must stay aligned.
 */
package com.personal.bandar.app.view;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ImageDTO;
import com.personal.bandar.app.factory.BandarViewFactory;

import java.util.ArrayList;
import java.util.List;

public class BenefitComponent4View extends ComponentView {

    public BenefitComponent4View(BandarActivity activity, ComponentDTO dto, BandarView bandarView) {
        super(activity, dto, bandarView);
    }

    /**
     * Wraps the path in an ImageDTO with FILL mode and hands it to BandarViewFactory.loadDTOImage
     * for the view with the given id; it must run after the layout is inflated, since findViewById
     * searches the inflated children.
     */
    private void llenarBackgroundPlanes(String imagePath, int layout_id) {
        ImageDTO iDTO = new ImageDTO();
        iDTO.type = "ImageView";
        iDTO.mode = "FILL";
        iDTO.path = imagePath;

        final ImageView backgroundView = (ImageView) findViewById(layout_id);
        BandarViewFactory.loadDTOImage(getContext(), iDTO, backgroundView);
    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_benefit_component_4, this);

        ImageView iconView = (ImageView) findViewById(R.id.benefit_component_4_image_view);
        BandarViewFactory.loadDTOImage(getContext(), dto.image, iconView);

        // List of components
        final ComponentDTO[] cDTOList = dto.listComponents;
        // Using the 4 components positions for the views where the texts will be arranged

        final TextView title = (TextView) findViewById(R.id.benefit_component_4_benefit_title);
        final TextView titleTop = (TextView) findViewById(R.id.benefit_component_4_title_top);
        final TextView titleTopMiddle = (TextView) findViewById(R.id.benefit_component_4_title_top_middle);
        final TextView titleBottomMiddle = (TextView) findViewById(R.id.benefit_component_4_title_bottom_middle);
        final TextView titleBottom = (TextView) findViewById(R.id.benefit_component_4_title_bottom);

        // Html.fromHtml renders markup in the title as styled text, while the four rows below are
        // set as plain strings.
        title.setText(Html.fromHtml(dto.title));
        // Each row reads a different field from a different entry, from entry 0's titleTop down to
        // entry 3's titleBottom, so listComponents needs at least four entries or this throws.
        titleTop.setText(cDTOList[0].titleTop);
        titleTopMiddle.setText(cDTOList[1].titleTopMiddle);
        titleBottomMiddle.setText(cDTOList[2].titleBottomMiddle);
        titleBottom.setText(cDTOList[3].titleBottom);


        int[] layout_ids = {R.id.benefit_component_4_plan_plata_background,
                R.id.benefit_component_4_plan_oro_background,
                R.id.benefit_component_4_plan_platino_background,
                R.id.benefit_component_4_plan_black_background};

        String[] imagePaths = { "/Images/discount_item_seg_plata_bkgnd.png",
                "/Images/discount_item_seg_oro_bkgnd.png",
                "/Images/discount_item_seg_platino_bkgnd.png",
                "/Images/discount_item_seg_black_bkgnd.png" };

        List<TextView> allTextViews = new ArrayList<>();
        allTextViews.add(titleTop);
        allTextViews.add(titleTopMiddle);
        allTextViews.add(titleBottomMiddle);
        allTextViews.add(titleBottom);
        // Index i ties row i, background id i and path i together: if only entry 2 is important,
        // the third row turns gray at size 14 (sp, the default unit of setTextSize) and the third
        // background view loads the third path.
        if(dto.logged) {
            // If this component is in the logged area of the screen
            for (int i = 0; i < allTextViews.size(); i++) {
                // Here comes the part where we check the important flag of the components in the listComponents
                if(cDTOList[i].important) {
                    allTextViews.get(i).setTextSize(14);
                    allTextViews.get(i).setTextColor(ContextCompat.getColor(activity, R.color.title_gray));

                    llenarBackgroundPlanes(imagePaths[i], layout_ids[i]);
                }
            }
        } else {

            // If this is not on the logged area we don't need to check the important flags

            titleTop.setTextSize(14);
            titleTopMiddle.setTextSize(14);
            titleBottomMiddle.setTextSize(14);
            titleBottom.setTextSize(14);

        }

        return this;
    }
}
