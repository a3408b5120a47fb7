// Stand-in for the app's variant of the ViewPagerIndicator tab strip (not served by the registry): one text tab per page, coloured and typed as given, that selects its page.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TabPageIndicator extends HorizontalScrollView {

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int tabColor;
    private int selectedTextColor;
    private int defaultTextColor;
    private Typeface selectedTypeface;
    private Typeface defaultTypeface;
    private int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager, int initialPosition, int tabColor, int selectedTextColor, int defaultTextColor,
                             String selectedFont, String defaultFont, int textSize) {
        this.viewPager = pager;
        this.tabColor = tabColor;
        this.selectedTextColor = selectedTextColor;
        this.defaultTextColor = defaultTextColor;
        this.selectedTypeface = Typeface.create(selectedFont, Typeface.BOLD);
        this.defaultTypeface = Typeface.create(defaultFont, Typeface.NORMAL);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        tabLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title != null ? title : "");
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize > 0 ? textSize : 14);
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            if (adapter instanceof IconPagerAdapter) {
                int icon = ((IconPagerAdapter) adapter).getIconResId(i);
                if (icon != 0) {
                    tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
                }
            }
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(initialPosition);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        select(item);
    }

    public View getTab(int position) {
        return tabLayout.getChildAt(position);
    }

    private void select(int position) {
        selectedIndex = position;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == selectedIndex;
            tab.setTextColor(selected ? selectedTextColor : defaultTextColor);
            tab.setTypeface(selected ? selectedTypeface : defaultTypeface);
            tab.setBackgroundColor(selected ? tabColor : 0);
        }
    }
}
