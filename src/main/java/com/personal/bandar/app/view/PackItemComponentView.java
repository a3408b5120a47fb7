/*
 * Shows a pack item as a card with a title, a subtitle and a price, following a presenter pattern.
 * inflate binds the views, maps the DTO to a PackItemModel and hands it to a PackItemPresenter,
 * which calls back into displayItemView to fill the texts, colours and bordered background. Taps
 * on the card go back to the presenter as an item selection.
 */
package com.personal.bandar.app.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.BorderDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.packItem.PackItemModelMapper;
import com.personal.bandar.app.feature.packItem.PackItemPresenter;
import com.personal.bandar.app.feature.packItem.model.PackItemModel;
import com.personal.bandar.app.feature.packItem.view.PackItemViewInterface;
import com.personal.bandar.app.utils.AndroidUtils;

/**
 * View representation of the packItem.
 */
public class PackItemComponentView extends ComponentView implements PackItemViewInterface
{
    private PackItemPresenter itemPresenter;

    private RelativeLayout container;
    private TypefacedTextView title;
    private TypefacedTextView subtitle;
    private TypefacedTextView price;

    public PackItemComponentView(BandarActivity activity, ComponentDTO dto, BandarView root)
    {
        super(activity, dto, root);
    }

    @Override
    public View inflate()
    {
        LinearLayout.inflate(getContext(), R.layout.view_pack_item_component, this);
        // Views must be bound before the presenter starts, since its callbacks write into these
        // fields.
        initView();

        PackItemModelMapper itemModelMapper = new PackItemModelMapper(this.activity, this);
        PackItemModel itemModel = itemModelMapper.mapFromDto(this.dto);

        // Stored in the field before start so the click lambda created in displayItemView can
        // reach it.
        this.itemPresenter = new PackItemPresenter(this);
        this.itemPresenter.start(itemModel);

        return this;
    }

    private void initView()
    {
        this.container = (RelativeLayout) findViewById(R.id.view_pack_item_container);
        this.title = (TypefacedTextView) findViewById(R.id.view_pack_item_title);
        this.subtitle = (TypefacedTextView) findViewById(R.id.view_pack_item_subtitle);
        this.price = (TypefacedTextView) findViewById(R.id.view_pack_item_price);
    }

    /**
     * Turns a colour string into an ARGB int; a null or unparseable string gives 0, which is fully
     * transparent. For example "#FF0000" gives opaque red, while "red!" is caught and gives 0.
     */
    private int getColorOrDefault(String colorCode) {

        if (colorCode == null) {
            return 0;
        }

        int color;
        try {
            color = Color.parseColor(colorCode);
        } catch (IllegalArgumentException e) {
            color = 0;
        }
        return color;
    }

    private void applyBorder(BorderDTO border, int viewColor) {
        // Both gradient stops use the same colour, so the result is a flat fill rather than a
        // visible gradient.
        int colors[] = { viewColor, viewColor };
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        shape.setColor(viewColor);

        // Without a border DTO the card gets only the flat fill, with no stroke and square
        // corners.
        if (border != null) {
            int size = (int) AndroidUtils.getPixelFloat(activity, border.size);
            // An invalid border colour gives 0, so the stroke keeps its width but is drawn
            // transparent.
            int color = getColorOrDefault(border.color);
            shape.setStroke(size, color);
            shape.setCornerRadius(AndroidUtils.getPixel(activity, border.radius));
        }

        container.setBackground(shape);
    }

    @Override
    public void displayItemView(String title, int titleColor, String subtitle, int subtitleColor,
                                String price, int priceColor,
                                int viewBackgroundColor, BorderDTO border)
    {


        this.title.setText(title);
        this.title.setTextColor(titleColor);

        this.subtitle.setText(subtitle);
        this.subtitle.setTextColor(subtitleColor);

        this.price.setText(price);
        this.price.setTextColor(priceColor);;

        applyBorder(border, viewBackgroundColor);

        // The lambda reads itemPresenter when the card is tapped, so a tap always reaches the
        // presenter that inflate created.
        container.setOnClickListener(v -> itemPresenter.itemSelected());
    }
}
