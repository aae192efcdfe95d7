package com.store.review;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the store's review SDK: no store runs here. init keeps the activity; openReview
 * opens that app's store page as an ACTION_VIEW intent.
 */
public class StoreReview {

    private static final String TAG = "StoreReview";
    private static Activity activity;

    public static void init(Activity host) {
        Log.d(TAG, "init " + host.getPackageName());
        activity = host;
    }

    public static void openReview() {
        if (activity == null) {
            Log.d(TAG, "openReview before init");
            return;
        }
        Log.d(TAG, "openReview " + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
