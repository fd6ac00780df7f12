// Stand-in for the cross-promotion SDK's shared settings: which design SelectDesignActivity shows.
package com.adsmanager.prelaxadsp.utils;

public class CommonArray {

    public static String DesignID;
    public static String DesignType;
}
