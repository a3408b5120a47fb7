// Stand-in for the ViewPagerIndicator library (not served by the registry): a pager adapter whose pages have an icon.
package com.viewpagerindicator;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
