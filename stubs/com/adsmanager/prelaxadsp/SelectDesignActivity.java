// Stand-in for the cross-promotion SDK's screen of promoted apps: it shows which design it was
// opened for (CommonArray.DesignType, "MoreApp" or "ExitApp") in place of the apps.
package com.adsmanager.prelaxadsp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.adsmanager.prelaxadsp.utils.CommonArray;

public class SelectDesignActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView design = new TextView(this);
        design.setText(CommonArray.DesignType);
        setContentView(design);
    }
}
