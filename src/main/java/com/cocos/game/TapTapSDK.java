package com.cocos.game;

import android.app.Activity;

import com.store.review.StoreReview;

/** Opens this app's review page in the store through the store's review SDK. */
public class TapTapSDK {

    private static TapTapSDK _instance;

    public static TapTapSDK inst() {
        if (_instance == null) _instance = new TapTapSDK();
        return _instance;
    }

    public void init(Activity activity) {
        StoreReview.init(activity);
    }

    public void openReview() {
        StoreReview.openReview();
    }
}
