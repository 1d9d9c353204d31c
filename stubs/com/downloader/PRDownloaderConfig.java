// Stand-in for PRDownloader's PRDownloaderConfig.
package com.downloader;

public class PRDownloaderConfig {
    boolean databaseEnabled;
    int readTimeout = 20_000;
    int connectTimeout = 20_000;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PRDownloaderConfig config = new PRDownloaderConfig();

        public Builder setDatabaseEnabled(boolean enabled) {
            config.databaseEnabled = enabled;
            return this;
        }

        public Builder setReadTimeout(int millis) {
            config.readTimeout = millis;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            config.connectTimeout = millis;
            return this;
        }

        /**
         * Build hands back the same config object the builder keeps editing, so setter calls made
         * after build still change it; the library's build makes a new config each time.
         */
        public PRDownloaderConfig build() {
            return config;
        }
    }
}
