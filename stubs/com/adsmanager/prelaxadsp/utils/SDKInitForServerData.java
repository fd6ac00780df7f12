// Stand-in for the cross-promotion SDK's set-up: it would fetch this app's promoted apps from its
// server; no such server is here, so it stores nothing and the promoted-app table stays as it is.
package com.adsmanager.prelaxadsp.utils;

import android.content.Context;

public class SDKInitForServerData {

    public SDKInitForServerData(Context context, String packageName, String appId) {
    }
}
