/*
 * Edits an EditText's text in place: input replaces the selection with an emoji's text, and
 * backspace removes one code point before the cursor.
 */
package com.zaldarix.input;

import android.widget.EditText;

import com.zaldarix.emojicon.emoji.Emojicon;

/**
 * Types an emoji into an input at its cursor, and deletes the character before the cursor.
 */
public class EmojiInputHelper {

    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        // When there is no selection the position reads -1 and is clamped to 0, so the emoji goes
        // in at the start. Taking min and max also handles a selection made backwards.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getName());
    }

    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (end > 0) {
            // an emoji outside the basic plane takes two chars
            editText.getText().delete(Character.offsetByCodePoints(editText.getText(), end, -1), end);
        }
    }
}
