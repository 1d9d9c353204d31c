// Stand-in for androidx.emoji 1.x FontRequestEmojiCompatConfig (downloadable fonts are not available here).
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig {
    boolean replaceAll;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
    }

    public FontRequestEmojiCompatConfig setReplaceAll(boolean replaceAll) {
        this.replaceAll = replaceAll;
        return this;
    }
}
