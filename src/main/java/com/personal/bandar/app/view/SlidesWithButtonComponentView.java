/*
 * Builds a paged slide carousel with a dot indicator, an optional component in the top-right
 * corner and an optional component at the bottom, all described by the component DTO. inflate
 * loads the layout, attaches a SlidePagerAdapter built from the DTO items to the ViewPager and
 * binds the CirclePageIndicator to that pager. Child components come from BandarViewFactory and
 * are added to their container layouts. Indicator colors and padding are changed only when the DTO
 * supplies them, so otherwise the layout's own values remain.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.personal.bandar.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.view.slidesWithbutton.SlideFactory;
import com.personal.bandar.app.view.slidesWithbutton.SlidePagerAdapter;

public class SlidesWithButtonComponentView extends ComponentView implements View.OnClickListener{


    public SlidesWithButtonComponentView(BandarActivity context, ComponentDTO dto, BandarView bandarParent) {
        super(context, dto, bandarParent);
    }

    @Override
    public View inflate() {
        inflate(getContext(), R.layout.view_slide_with_button_component, this);

        LinearLayout topRightLayout = findViewById(R.id.slide_with_button_top_right_layout);
        LinearLayout bottomLayout = findViewById(R.id.slide_with_button_bottom_layout);

        ViewPager slidePager = findViewById(R.id.slide_with_button_pager);
        CirclePageIndicator indicator = findViewById(R.id.slide_with_button_indicator);

        // The adapter receives the activity's support fragment manager, so slides are managed as
        // fragments by that manager; dto.items gives the pages and SlideFactory builds each one.
        SlidePagerAdapter slidePagerAdapter = new SlidePagerAdapter(activity.getSupportFragmentManager(),dto.items,dto.disableBottomBackground,new SlideFactory());
        slidePager.setAdapter(slidePagerAdapter);

        // The indicator is bound only after the adapter is set, so it can read the page count from
        // the pager.
        indicator.setViewPager(slidePager);

        ComponentDTO componentDTO;
        if((componentDTO = dto.topRightComponent) != null){
            // The top-right child is given this view's own parent as its parent, so parent lookups
            // from it skip this carousel.
            ComponentView componentView = BandarViewFactory.getComponent(activity, componentDTO, bandarParent);
            topRightLayout.addView(componentView);
        }

        ComponentDTO bottomButtonComponent;
        if((bottomButtonComponent = dto.bottomComponent) != null){
            // Unlike the top-right child, the bottom component gets this view as its parent, so
            // lookups that walk up from it reach this carousel first.
            ComponentView componentView = BandarViewFactory.getComponent(activity, bottomButtonComponent, this);
            bottomLayout.addView(componentView);
        }

        // pageElementColor colors the unselected dots and pageSelectedColor the current dot; each
        // is passed through ColorUtils.getColor only when present.
        String pageElementColor = this.dto.pageElementColor;
        if (pageElementColor != null) {
            indicator.setPageColor(ColorUtils.getColor(pageElementColor));
        }

        String pageHighlightColor = this.dto.pageSelectedColor;
        if (pageHighlightColor != null) {
            indicator.setFillColor(ColorUtils.getColor(pageHighlightColor));
        }

        // Each of the four bounds is converted with AndroidUtils.getPixel against the current
        // context before being used as indicator padding.
        if (this.dto.pageControlBounds != null) {
            indicator.setPadding(AndroidUtils.getPixel(getContext(), this.dto.pageControlBounds.left),
                    AndroidUtils.getPixel(getContext(),this.dto.pageControlBounds.top),
                    AndroidUtils.getPixel(getContext(),this.dto.pageControlBounds.right),
                    AndroidUtils.getPixel(getContext(),this.dto.pageControlBounds.bottom));
        }

        return this;
    }


}
