/*
 * Application subclass that adds nothing to GameUSDKApplication's startup beyond calling it.
 */
package com.cocos.game;

import com.game.usdk.GameUSDKApplication;

public class GameApplication extends GameUSDKApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
