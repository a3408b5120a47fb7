/*
 * Renders a benefit block with a header image, an HTML title, a description and a vertical list of
 * items. inflate fills the header from the ComponentDTO, then calls createItem once per ItemDTO
 * and appends each returned row to the items container in array order.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ItemDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.FontUtils;
import com.personal.bandar.app.utils.HtmlParseUtils;

public class BenefitComponent5View extends ComponentView {

    public BenefitComponent5View(BandarActivity activity, ComponentDTO dto, BandarView bandarView) {
        super(activity, dto, bandarView);
    }

    /**
     * Inflates one row without a parent, styles title and description in bold Roboto-Regular,
     * parses both as HTML and applies the tint when present; attaching the row is left to the
     * caller.
     */
    private View createItem(BandarActivity activity, ItemDTO item) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_benefit_component_5_item, null);

        final TextView title = (TextView) view.findViewById(R.id.benefit_component_5_item_title);
        final TextView description = (TextView) view.findViewById(R.id.benefit_component_5_item_description);
        Typeface tf = FontUtils.getTypeFace(activity, "Roboto-Regular");
        title.setTypeface(tf, Typeface.BOLD);
        description.setTypeface(tf, Typeface.BOLD);

        HtmlParseUtils.parseHtml(title, item.title);

        // description wins over desc; if both are null the description view keeps whatever the
        // item layout gives it.
        if (item.description != null) {
            HtmlParseUtils.parseHtml(description, item.description);
        } else if (item.desc != null) {
            HtmlParseUtils.parseHtml(description, item.desc);
        }

        // The tint string is turned into a color by ColorUtils and replaces the layout's colors on
        // both texts.
        if (item.tint != null) {
            int itemColor = ColorUtils.getColor(item.tint);
            title.setTextColor(itemColor);
            description.setTextColor(ColorUtils.getColor(item.tint));
        }

        return view;
    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_benefit_component_5, this);

        final ImageView image = (ImageView) findViewById(R.id.benefit_component_5_img);
        final TextView title = (TextView) findViewById(R.id.benefit_component_5_title);
        final TextView description = (TextView) findViewById(R.id.benefit_component_5_description);

        final LinearLayout items = (LinearLayout) findViewById(R.id.benefit_component_5_items);

        Typeface tf = FontUtils.getTypeFace(activity, "Roboto-Regular");
        title.setTypeface(tf);
        description.setTypeface(tf);
        HtmlParseUtils.parseHtml(title, dto.title);

        // Same fallback as the rows: description first, then subtitle, otherwise the layout's own
        // text stays.
        if (dto.description != null) {
            HtmlParseUtils.parseHtml(description, dto.description);
        } else if (dto.subtitle != null) {
            HtmlParseUtils.parseHtml(description, dto.subtitle);
        }

        BandarViewFactory.loadDTOImage(getContext(), dto.image, image);

        // dto.items must be non-null; an empty array leaves the container with no rows.
        for (int i = 0; i < dto.items.length; i++) {
            items.addView(createItem(activity, dto.items[i]));
        }

        return this;
    }
}
