package com.cocos.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos engine's activity: a plain Activity, as no engine or renderer runs here.
 */
public class CocosActivity extends Activity {
}
