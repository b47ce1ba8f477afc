package com.fenvovel.media;

/**
 * Receives a player's or recorder's events: "on_prepare", "on_completion", "on_close",
 * "on_error" and "on_info" (data "what,extra").
 */
public interface MediaEventListener {
    void onMediaEvent(MediaPlayer player, String event, Object data);
}
