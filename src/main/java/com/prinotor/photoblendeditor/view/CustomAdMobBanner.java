package com.prinotor.photoblendeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotor.photoblendeditor.R;
import com.vo;
import com.vq;
import com.vr;
import com.vs;

/**
 * Banner container. A text placeholder shows first, and the ad view sits below it.
 */
public class CustomAdMobBanner extends LinearLayout {

  private vs adView;

  public CustomAdMobBanner(Context context, AttributeSet attrs) {
    super(context, attrs);

    final TextView loadingView = new TextView(this.getContext());
    loadingView.setGravity(Gravity.CENTER);
    loadingView.setText("Advertisement");
    // The height is 100 raw pixels, not dp, so it looks different on screens with different
    // densities.
    loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 100));
    addView(loadingView);

    adView = new vs(this.getContext());
    adView.setAdSize(vr.g);
    // The ad unit id comes from resources. The ad size must be set before the request is made.
    adView.setAdUnitId(getResources().getString(R.string.admob_banner));
    addView(adView);


    vq adRequest = new vq.a().a();
    adView.a(adRequest);

    adView.setAdListener(new vo() {
      @Override
      public void a() {
        loadingView.setVisibility(View.GONE);
        if (adView.getVisibility() == View.GONE) {
          adView.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void a(int errorCode) {
        loadingView.setVisibility(View.GONE);
        if (adView.getVisibility() == View.VISIBLE) {
          adView.setVisibility(View.GONE);
        }
      }

      @Override
      public void b() {
      }

      @Override
      public void c() {
      }

      @Override
      public void d() {
      }
    });
  }
}
