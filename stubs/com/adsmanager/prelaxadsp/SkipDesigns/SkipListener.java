// Stand-in for the cross-promotion SDK's skip listener.
package com.adsmanager.prelaxadsp.SkipDesigns;

public class SkipListener {

    public interface OnSkipListener {
        void onClick();
    }
}
