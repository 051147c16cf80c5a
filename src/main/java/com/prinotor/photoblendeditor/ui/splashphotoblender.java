/*
 * Shows a splash screen that first runs a process-wide mobile ads setup, then plays a chain of
 * seven bounce animations before handing off to StartActivity. onCreate does all the work. Under
 * MobileAdsSettingManager.lock it builds, starts and initializes the shared adsManager and decides
 * initializationStatus, then it initializes Audience Network. The seven layouts are revealed one
 * after another, each started from the end callback of the previous animation. The last callback
 * finishes this activity and launches StartActivity.
 */
package com.prinotor.photoblendeditor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.AdapterCreator;
import com.AdsLog;
import com.AdsManager;
import com.AdsManagerBuilder;
import com.ClientFactory;
import com.ClientRegistry;
import com.Flag;
import com.Flags;
import com.InitializationStatus;
import com.MobileAdsSettingManager;
import com.ObjectWrapper;
import com.aoe;
import com.facebook.ads.AudienceNetworkAds;
import android.support.v7.app.AppCompatActivity;
import com.prinotor.photoblendeditor.R;

public class splashphotoblender
        extends AppCompatActivity {
    ImageView imageView;
    /**
     * Revealed strictly in order from lback1 to lback7 by the animation chain built in onCreate;
     * each becomes VISIBLE just as its own animation starts.
     */
    LinearLayout backLayout1, backLayout2, backLayout3, backLayout4, backLayout5, backLayout6, backLayout7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashphotoblender);


        // Read once and used twice below, by aoe.a and again by adsManager.initialize, so both
        // calls get the same app id.
        String mAdMobAppId = getResources().getString(R.string.APP_ID_ADMOB);
        MobileAdsSettingManager settingsManager = MobileAdsSettingManager.getInstance();
        // The null check on adsManager runs under MobileAdsSettingManager.lock, so setup happens only
        // once per process. A later onCreate, such as after rotation or a relaunch, skips this whole
        // block.
        synchronized (MobileAdsSettingManager.lock) {
            if (settingsManager.adsManager == null) {
                try {
                    aoe.a(this, mAdMobAppId);
                    ClientFactory clientFactory = ClientRegistry.clientFactory();
                    // adsManager is assigned before any of the calls below. If one of them throws
                    // RemoteException, adsManager stays non-null and this block is not retried on a
                    // later onCreate.
                    settingsManager.adsManager = (AdsManager) new AdsManagerBuilder(clientFactory, this).build(this, false);
                    settingsManager.adsManager.setAdapterCreator(new AdapterCreator());
                    // start() is called on the manager before initialize(), and the calls always
                    // run in this order on first-time setup.
                    settingsManager.adsManager.start();
                    // The runnable handed over, wrapped by ObjectWrapper, calls
                    // settingsManager.onInitializationFinished with this activity, so the callback
                    // keeps a reference to this splash instance.
                    settingsManager.adsManager.initialize(mAdMobAppId, ObjectWrapper.wrap((Runnable) () -> settingsManager.onInitializationFinished(this)));
                    // Flags.load runs before the two flag reads below, which both go through
                    // ClientRegistry.flagReader().
                    Flags.load(this);
                    Flag<Boolean> firstInitFlag = Flags.cx;
                    int initAvailable;
                    // initAvailable is 1 only when Flags.cx reads false and Flags.cy reads true;
                    // every other combination gives 0. For example, cx=false with cy=true gives 1,
                    // while cx=true gives 0 without cy being read at all.
                    if (!ClientRegistry.flagReader().read(firstInitFlag).booleanValue()) {
                        Flag<Boolean> secondInitFlag = Flags.cy;
                        if (ClientRegistry.flagReader().read(secondInitFlag).booleanValue()) {
                            initAvailable = 1;
                        } else {
                            initAvailable = 0;
                        }
                    } else {
                        initAvailable = 0;
                    }
                    // When initAvailable is 0, initializationStatus is set here and the message is
                    // logged. When it is 1, initializationStatus is left untouched.
                    if (initAvailable == 0) {
                        AdsLog.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingsManager.initializationStatus = new InitializationStatus(settingsManager);
                    }
                } catch (RemoteException e) {
                    AdsLog.error("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // Runs on every onCreate, outside both the lock and the adsManager null check, so Audience
        // Network initialization is repeated even when the block above was skipped.
        AudienceNetworkAds.initialize(this);

        imageView = (ImageView) findViewById(R.id.imageView);

        backLayout1 = (LinearLayout) findViewById(R.id.lback1);
        backLayout2 = (LinearLayout) findViewById(R.id.lback2);
        backLayout3 = (LinearLayout) findViewById(R.id.lback3);
        backLayout4 = (LinearLayout) findViewById(R.id.lback4);
        backLayout5 = (LinearLayout) findViewById(R.id.lback5);
        backLayout6 = (LinearLayout) findViewById(R.id.lback6);
        backLayout7 = (LinearLayout) findViewById(R.id.lback7);

        // Seven separate Animation objects are loaded from the same resource because an Animation
        // holds a single listener. If one were shared, each setAnimationListener call would
        // replace the previous listener and break the chain. anim7 is loaded first but played
        // last, on lback7.
        final Animation anim7 = AnimationUtils.loadAnimation(splashphotoblender.this.getBaseContext(), R.anim.bounce);
        final Animation anim1 = AnimationUtils.loadAnimation(splashphotoblender.this.getBaseContext(), R.anim.bounce);
        final Animation anim2 = AnimationUtils.loadAnimation(splashphotoblender.this.getBaseContext(), R.anim.bounce);
        final Animation anim3 = AnimationUtils.loadAnimation(splashphotoblender.this.getBaseContext(), R.anim.bounce);
        final Animation anim4 = AnimationUtils.loadAnimation(splashphotoblender.this.getBaseContext(), R.anim.bounce);
        final Animation anim5 = AnimationUtils.loadAnimation(splashphotoblender.this.getBaseContext(), R.anim.bounce);
        final Animation anim6 = AnimationUtils.loadAnimation(splashphotoblender.this.getBaseContext(), R.anim.bounce);

        // Only lback1 is started directly. lback2 to lback7 are made visible only from end
        // callbacks, so until then they keep whatever visibility the layout resource gives them.
        backLayout1.setVisibility(View.VISIBLE);
        backLayout1.startAnimation(anim1);
        // The listener is attached after startAnimation, but still inside onCreate on the main
        // thread, before any frame of the animation can run, so its end callback is still
        // delivered.
        anim1.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        backLayout2.setVisibility(View.VISIBLE);
                        backLayout2.startAnimation(anim2);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                }
        );
        anim2.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        backLayout3.setVisibility(View.VISIBLE);
                        backLayout3.startAnimation(anim3);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                }
        );
        anim3.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        backLayout4.setVisibility(View.VISIBLE);
                        backLayout4.startAnimation(anim4);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                }
        );
        anim4.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        backLayout5.setVisibility(View.VISIBLE);
                        backLayout5.startAnimation(anim5);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                }
        );
        anim5.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        backLayout6.setVisibility(View.VISIBLE);
                        backLayout6.startAnimation(anim6);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                }
        );
        anim6.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        backLayout7.setVisibility(View.VISIBLE);
                        backLayout7.startAnimation(anim7);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                }
        );
        anim7.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        // finish() is called before startActivity. finish only schedules this
                        // activity's teardown, so the launch still goes ahead, and the splash is
                        // not left on the back stack to return to.
                        splashphotoblender.this.finish();
                        Intent localIntent = new Intent(splashphotoblender.this.getBaseContext(), StartActivity.class);
                        splashphotoblender.this.startActivity(localIntent);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }
                }
        );
    }
}
