/*
 * Lays out a fixed-height "Advertisement" placeholder followed by an AdMob smart banner, and
 * starts loading the ad as soon as the view is constructed, for example when it is inflated from
 * XML. The listener attached afterwards hides the placeholder whether loading succeeds or fails,
 * and keeps the banner only on success.
 */
package com.prinotor.photoblendeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prinotor.photoblendeditor.R;

public class CustomAdMobBanner extends LinearLayout {

  private AdView adView;

  public CustomAdMobBanner(Context context, AttributeSet attrs) {
    super(context, attrs);

    final TextView loadingView = new TextView(this.getContext());
    loadingView.setGravity(Gravity.CENTER);
    loadingView.setText("Advertisement");
    // The height 100 passed to LayoutParams is in pixels, not dp, so its on-screen size varies
    // with screen density.
    loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 100));
    addView(loadingView);

    adView = new AdView(this.getContext());
    adView.setAdSize(AdSize.SMART_BANNER);
    adView.setAdUnitId(getResources().getString(R.string.admob_banner));
    addView(adView);


    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        loadingView.setVisibility(View.GONE);
        // A new AdView starts VISIBLE, so this branch only matters if the banner was hidden, for
        // instance by a failed load followed by a later successful one.
        if (adView.getVisibility() == View.GONE) {
          adView.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        loadingView.setVisibility(View.GONE);
        if (adView.getVisibility() == View.VISIBLE) {
          // GONE rather than INVISIBLE, so the failed banner takes no space; with the placeholder
          // also gone, the layout shows nothing.
          adView.setVisibility(View.GONE);
        }
      }

      @Override
      public void onAdOpened() {
      }

      @Override
      public void onAdLeftApplication() {
      }

      @Override
      public void onAdClosed() {
      }
    });
  }
}
