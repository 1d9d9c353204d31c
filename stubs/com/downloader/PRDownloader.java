// Stand-in for PRDownloader: the app only initialises it, so it keeps the context and config.
package com.downloader;

import android.content.Context;

public final class PRDownloader {
    static Context context;
    static PRDownloaderConfig config;

    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.context = context.getApplicationContext();
        PRDownloader.config = config;
    }
}
