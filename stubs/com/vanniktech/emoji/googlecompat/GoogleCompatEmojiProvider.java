// Stand-in for vanniktech emoji's Google-compat provider: wraps the EmojiCompat instance it is given.
package com.vanniktech.emoji.googlecompat;

import androidx.emoji.text.EmojiCompat;

public class GoogleCompatEmojiProvider {
    final EmojiCompat emojiCompat;

    public GoogleCompatEmojiProvider(EmojiCompat emojiCompat) {
        this.emojiCompat = emojiCompat;
    }
}
