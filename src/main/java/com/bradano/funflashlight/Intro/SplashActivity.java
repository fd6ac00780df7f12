/*
 * Launch screen that initialises the StartApp, Facebook and ads-manager SDKs and starts
 * interstitial loading through InterstitialAds. It then loads an AdMob interstitial whose listener
 * decides when to move on. The ad is shown as soon as it loads, and closing it opens SkipActivity.
 * A failed load opens SkipActivity after two seconds, and either path finishes the splash.
 */
package com.bradano.funflashlight.Intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.adsmanager.prelaxadsp.utils.SDKInitForServerData;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.bradano.funflashlight.Commonutils.AllKeyStore;
import com.bradano.funflashlight.Commonutils.InterstitialAds;
import com.bradano.funflashlight.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SplashActivity extends AppCompatActivity{

    /**
     * This field is replaced on every load, and onAdLoaded shows whichever instance the field
     * holds at that moment.
     */
    private static InterstitialAd AMInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // StartApp
        StartAppSDK.init(this, AllKeyStore.startAppKey, true);
        // Turns off the StartApp splash ad once the SDK has been initialised on the line above.
        StartAppAd.disableSplash();

        //Add Facebook Test Devices
        FacebookSdk.sdkInitialize(this);
        // Logs an app-activation event for Facebook app events, after the SDK was initialised on
        // the previous line.
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        // Ads manager SDK init
        new SDKInitForServerData(SplashActivity.this, "com.bradano.funflashlight", "YOUR_APP_ID");

        // Call for load Interstitial ads
        InterstitialAds.loadInterstitialAd(SplashActivity.this);
        // AdMob interstitial ad

        loadAdMobInterstitialAd(SplashActivity.this);
    }

    /// AdMob Interstitial Ads

    private void loadAdMobInterstitialAd(Context context) {
        AMInterstitial = new InterstitialAd(context);

        AMInterstitial.setAdUnitId(AllKeyStore.AM_INTERTITIAL);

        AdRequest adRequest = new AdRequest.Builder().build();

        try {
            // loadAd returns before the ad arrives, and the outcome reaches the listener below
            // through its callbacks.
            AMInterstitial.loadAd(adRequest);
            AMInterstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad is the normal route to SkipActivity, and finish keeps the
                    // splash off the back stack.
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this,SkipActivity.class));
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("AM" , "AM Add Error");

                    // start the next screen after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SplashActivity.this.startActivity(new Intent(SplashActivity.this,SkipActivity.class));
                            finish();
                        }
                    },2000);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM" , "Add Loaded");
                    // The ad covers the splash straight away, and navigation waits for onAdClosed.
                    AMInterstitial.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }catch (Exception e){
        }
    }
}
