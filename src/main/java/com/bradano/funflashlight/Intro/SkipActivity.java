/*
 * Shows a screen between the splash and StartActivity. When the ads-manager database reports a
 * record, it adds a skip design to the container and opens StartActivity only when that design's
 * skip is clicked. Otherwise it opens StartActivity at once and closes itself.
 */
package com.bradano.funflashlight.Intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.adsmanager.prelaxadsp.SkipDesigns.Skip02DesignActivity;
import com.adsmanager.prelaxadsp.SkipDesigns.SkipListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.bradano.funflashlight.R;
import com.bradano.funflashlight.StartActivity;

public class SkipActivity extends AppCompatActivity {

    RelativeLayout mSkip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        mSkip = findViewById(R.id.skipcontainer);

        OurAppDatabaseAdapter dbAdapter = new OurAppDatabaseAdapter(SkipActivity.this);

        // Any nonzero result counts as a record found, and zero takes the direct path.
        if (dbAdapter.getRecordFoundOrNot() != 0) {
            Skip02DesignActivity skipDesign = new Skip02DesignActivity();
            mSkip.addView(skipDesign.SkipDesignInit(SkipActivity.this));
            skipDesign.setOnSkipClickListener(new SkipListener.OnSkipListener() {
                @Override
                public void onClick() {
                    SkipActivity.this.startActivity(new Intent(SkipActivity.this, StartActivity.class));
                }
            });
        } else {
            this.startActivity(new Intent(this, StartActivity.class));
            // finish removes this screen, so pressing back from StartActivity does not return to
            // it.
            finish();
        }
    }
}
