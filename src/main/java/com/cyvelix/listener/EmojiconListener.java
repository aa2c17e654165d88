/*
 * Receives picked emoji and backspace presses; the backspace call carries the view that was
 * pressed.
 */
package com.cyvelix.listener;

import android.view.View;

import com.zaldarix.emojicon.emoji.Emojicon;

public interface EmojiconListener {
    void onEmojiconClicked(Emojicon emojicon);

    void onEmojiconBackspaceClicked(View v);
}
