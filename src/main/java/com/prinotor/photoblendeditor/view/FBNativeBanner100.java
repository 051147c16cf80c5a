/*
 * Shows a 200-pixel "Loading Ad" placeholder while a native banner ad, whose placement id comes
 * from resources, loads from the constructor. On success the listener hides the placeholder,
 * styles the shared view attributes and renders the ad at HEIGHT_120, appending it after the
 * placeholder. On error it only hides the placeholder. The click, media and impression callbacks
 * do nothing.
 */
package com.prinotor.photoblendeditor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.prinotor.photoblendeditor.R;

public class FBNativeBanner100 extends LinearLayout {

  public FBNativeBanner100(Context context, AttributeSet attrs) {
    super(context, attrs);

    final TextView loadingView = new TextView(this.getContext());
    loadingView.setGravity(Gravity.CENTER);
    loadingView.setText("Loading Ad");
    loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 200));
    addView(loadingView);

    // Created once and captured by the listener; its colors are set inside onAdLoaded, just before
    // render uses them.
    final NativeAdViewAttributes adAttributes = new NativeAdViewAttributes();
    final NativeBannerAd nativeBannerAd = new NativeBannerAd(this.getContext(), getResources().getString(R.string.fb_native_banner));
    nativeBannerAd.setAdListener(new NativeAdListener() {
      @Override
      public void onAdClicked(Ad ad) {

      }

      @Override
      public void onMediaDownloaded(Ad ad) {

      }

      @Override
      public void onLoggingImpression(Ad ad) {

      }

      @Override
      public void onAdLoaded(Ad ad) {
        loadingView.setVisibility(View.GONE);

        // Create native UI using the ad metadata.
        adAttributes.setBackgroundColor(Color.WHITE);
        adAttributes.setTitleTextColor(Color.BLACK);
        adAttributes.setDescriptionTextColor(Color.BLACK);
        adAttributes.setButtonBorderColor(Color.RED);
        adAttributes.setButtonTextColor(Color.RED);

        // render uses the same nativeBannerAd instance that was loaded, captured from the
        // constructor, which is why it is declared final.
        View adView = NativeBannerAdView.render(getContext(), nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120, adAttributes);

        // Appended after the now GONE placeholder, so the rendered ad is the only visible child;
        // each onAdLoaded call appends another view.
        FBNativeBanner100.this.addView(adView);
      }

      @Override
      public void onError(Ad ad, AdError adError) {
        // No view is added on error, so the layout keeps only the hidden placeholder.
        loadingView.setVisibility(View.GONE);
      }
    });

    nativeBannerAd.loadAd();
  }
}
