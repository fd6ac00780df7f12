/*
 * Keeps a first-launch flag in a private SharedPreferences file. The constructor opens the file
 * and one editor, setFirstTimeLaunch writes through that editor, and isFirstTimeLaunch reads the
 * flag back.
 */
package com.bradano.funflashlight.Intro;

import android.content.Context;
import android.content.SharedPreferences;

public class IntroAppPrefs {

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * set user related pref
     */
    //SharedPreferences
    public SharedPreferences appSharedPref;
    // Editor for Shared preferences
    public SharedPreferences.Editor prefEditor;
    public static final String USER_PREFS = "USER PREFS";


    public IntroAppPrefs(Context context) {
        appSharedPref = context.getSharedPreferences(USER_PREFS,
                PRIVATE_MODE);
        prefEditor = appSharedPref.edit();
    }


    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public void setFirstTimeLaunch(boolean isFirstTime) {
        prefEditor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously, so the flag is stored before this method returns.
        prefEditor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // A missing key yields true, so a fresh install counts as a first launch.
        return appSharedPref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
