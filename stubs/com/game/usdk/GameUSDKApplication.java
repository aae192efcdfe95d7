package com.game.usdk;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the publisher's SDK: the Application base that the game's application extends.
 */
public class GameUSDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("GameUSDK", "application created " + getPackageName());
    }
}
