// Stand-in for Facebook's app events: no analytics service here, so nothing is logged.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
