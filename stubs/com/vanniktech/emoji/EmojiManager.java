// Stand-in for vanniktech emoji's EmojiManager: remembers the installed provider.
package com.vanniktech.emoji;

import com.vanniktech.emoji.googlecompat.GoogleCompatEmojiProvider;

public final class EmojiManager {
    private static volatile GoogleCompatEmojiProvider provider;

    public static void install(GoogleCompatEmojiProvider emojiProvider) {
        provider = emojiProvider;
    }
}
