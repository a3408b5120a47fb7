/*
 * Fills a component view with an AdMob smart banner whose ad unit id comes from dto.bannerId.
 * apply() inflates the banner layout into the given view, creates the AdView, requests an ad and
 * adds the view to the layout. A listener shows the banner when an ad loads and hides it when a
 * load fails. retryCounter belongs to the instance, so the retry budget is shared by every apply()
 * call on the same object.
 */
package com.personal.bandar.app.view.subtype;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;
import com.personal.bandar.app.view.ComponentView;

public class BannerComponentAdMob implements SubtypeComponentInterface {

    /**
     * With 3 retries, one apply() can issue up to four load requests in total.
     */
    private static final int MAX_RETRYS = 3;

    private AdView adView;
    private ComponentDTO dto;
    /**
     * Never reset, not even after a successful load, so it counts failures over the whole life of
     * the instance.
     */
    private int retryCounter = 0;

    public BannerComponentAdMob(BandarActivity activity, ComponentDTO dto) {
        this.dto = dto;
    }

    @Override
    public void apply(ComponentView componentView) {
        View.inflate(componentView.getContext(), R.layout.view_banner_admob_component, componentView);

        LinearLayout admobLayout = (LinearLayout) componentView.findViewById(R.id.banner_component_layout);
        adView = new AdView(componentView.getContext());
        adView.setAdUnitId(dto.bannerId);
        adView.setAdSize(AdSize.SMART_BANNER);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        admobLayout.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                // Hidden on every failure so an empty banner takes no space; onAdLoaded makes it
                // visible again if a later retry succeeds.
                adView.setVisibility(View.GONE);

                // Trace: failures one to three raise the counter from 0 to 3 and each issue a new
                // request; the fourth failure finds 3 < 3 false, so the banner stays GONE.
                if (retryCounter < MAX_RETRYS) {
                    retryCounter++;
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    adView.loadAd(adRequest);
                }
            }
        });
    }
}
