/*
 * Runs the launch menu: it shows an interstitial and a native ad on open, requests internet and
 * camera permissions when any is missing, and routes four image buttons through one onClick. Start
 * opens MainActivity and share sends a plain-text store link through an ACTION_SEND intent. Rate
 * opens a smile-rating dialog that leads to the store page for high ratings. More and back both
 * open SelectDesignActivity only when OurAppDatabaseAdapter reports a record, and otherwise back
 * leaves normally.
 */
package com.bradano.funflashlight;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmanager.prelaxadsp.SelectDesignActivity;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.adsmanager.prelaxadsp.utils.CommonArray;
import com.bradano.funflashlight.Commonutils.InterstitialAds;
import com.bradano.funflashlight.Commonutils.NativeAds;
import com.hsalf.smilerating.SmileRating;

public class StartActivity extends AppCompatActivity implements
        View.OnClickListener {
    ImageView mStart, mShare, mRate, mMore;

    private static final int REQUEST_PERMISSIONS = 1;
    RelativeLayout mNative_Container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        InterstitialAds.InterstitialAdShow(StartActivity.this);
        mStart = findViewById(R.id.start);
        mShare = findViewById(R.id.share);
        mRate = findViewById(R.id.rate);
        mMore = findViewById(R.id.more);

        mNative_Container = findViewById(R.id.native_container);
        new NativeAds(StartActivity.this, mNative_Container);

        String[] PERMISSIONS = {
                Manifest.permission.INTERNET,
                Manifest.permission.CAMERA};
        // Requests both permissions together when at least one is not yet granted; the flashlight
        // screen opens the camera itself whatever the outcome.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }

        mStart.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mRate.setOnClickListener(this);
        mMore.setOnClickListener(this);
    }

    /**
     * Returns false at the first permission not granted. A null context or a null array skips the
     * check and returns true, as does an empty array.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }

        }
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        // One listener serves all four buttons, so the view id picks the action; ids not listed
        // fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.start:

                startActivity(new Intent(StartActivity.this, MainActivity.class));
                break;

            case R.id.share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The link is built from getPackageName(), so it follows the installed application
                // id.
                String shareText = "Hey check out my app at : https://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;

            case R.id.rate:
                final Dialog dialog = new Dialog(StartActivity.this);
                dialog.setContentView(R.layout.dailog_rating);
                final SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
                // The dialog opens with smile index 4 preselected, so pressing OK at once counts
                // as a high rating.
                smileRating.setSelectedSmile(4);
                TextView ok = dialog.findViewById(R.id.ok);
                TextView later = dialog.findViewById(R.id.later);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onClick(View view) {
                        // A rating of 3 or more opens the store listing, while a lower rating, for
                        // example 2, only shows a thanks toast. The dialog is dismissed on both
                        // paths.
                        if (smileRating.getRating() >= 3) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                        } else {
                            Toast.makeText(StartActivity.this, "Thank You..", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
                later.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.more:
                OurAppDatabaseAdapter cOurAppDatabaseAdapter = new OurAppDatabaseAdapter(
                        StartActivity.this);

                // A zero result means the adapter has no records, so the button does nothing.
                if (cOurAppDatabaseAdapter.getRecordFoundOrNot() != 0) {
                    Intent designIntent = new Intent(StartActivity.this, SelectDesignActivity.class);
                    // These static CommonArray fields are set before the launch; "MoreApp" here
                    // differs from the "ExitApp" value set on back press.
                    CommonArray.DesignID = "02";
                    CommonArray.DesignType = "MoreApp";
                    startActivity(designIntent);

                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // When records exist, back opens the same design screen marked "ExitApp" instead of
        // closing; only with no records does the default back behaviour run.
        OurAppDatabaseAdapter cOurAppDatabaseAdapter = new OurAppDatabaseAdapter(
                StartActivity.this);

        if (cOurAppDatabaseAdapter.getRecordFoundOrNot() != 0) {
            Intent designIntent = new Intent(StartActivity.this, SelectDesignActivity.class);
            CommonArray.DesignID = "02";
            CommonArray.DesignType = "ExitApp";
            startActivity(designIntent);
        } else {
            super.onBackPressed();
        }

    }

}
