// Stand-in for the cross-promotion SDK's skip design: a plain "Skip" button in place of the promoted
// apps that its server would show.
package com.adsmanager.prelaxadsp.SkipDesigns;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class Skip02DesignActivity {

    private SkipListener.OnSkipListener listener;

    public View SkipDesignInit(Context context) {
        Button skip = new Button(context);
        skip.setText("Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return skip;
    }

    public void setOnSkipClickListener(SkipListener.OnSkipListener listener) {
        this.listener = listener;
    }
}
