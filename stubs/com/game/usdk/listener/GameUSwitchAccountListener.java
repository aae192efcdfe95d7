package com.game.usdk.listener;

/**
 * Stand-in for the publisher's SDK: how it tells of a logout, whether the player asked for it in
 * the user center or the game did.
 */
public interface GameUSwitchAccountListener {

    void logoutSuccess();

    void logoutFail(int code, String msg);
}
