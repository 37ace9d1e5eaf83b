// Stand-in for the Moxie credit-data SDK's MoxieContext: the screen a task was started from.
package com.moxie.client.manager;

import android.app.Activity;

public class MoxieContext {
    private final Activity activity;

    MoxieContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
