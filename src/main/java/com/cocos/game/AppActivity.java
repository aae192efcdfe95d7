/*
 * The game's only activity. After the engine activity's own start-up, it makes itself the activity
 * that every SDK37 call hands to the SDK, and only then starts NativeManager.
 */
package com.cocos.game;

import android.os.Bundle;

import com.cocos.lib.CocosActivity;

public class AppActivity extends CocosActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NativeManager posts every script message to appActivity, so it is set before init.
        SDK37.appActivity = this;
        NativeManager.inst().init();
    }
}
