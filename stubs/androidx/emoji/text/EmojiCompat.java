// Stand-in for androidx.emoji 1.x EmojiCompat: keeps the configured instance; no emoji font is loaded here.
package androidx.emoji.text;

public class EmojiCompat {
    private static volatile EmojiCompat instance;
    final FontRequestEmojiCompatConfig config;

    private EmojiCompat(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    public static EmojiCompat init(FontRequestEmojiCompatConfig config) {
        if (instance == null) instance = new EmojiCompat(config);
        return instance;
    }
}
