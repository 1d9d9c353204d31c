package app.taltavan.common.utils.helper_functions

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

/**
 * One disk cache for played media, shared by every player, so a video watched before is read
 * from disk. initialize must run once (App.onCreate) before get.
 */
object CacheDataSourceFactorySingleton {
    /**
     * 200 MiB. Beyond this, the least recently used entries are evicted.
     */
    private const val MAX_CACHE_BYTES = 200L * 1024 * 1024
    private var factory: CacheDataSource.Factory? = null

    /**
     * Runs at most once because a SimpleCache locks its folder, and a second instance on it would
     * throw.
     */
    @Synchronized
    fun initialize(context: Context) {
        if (factory != null) return
        // Uses the application context so the cache never holds on to an activity.
        val appContext = context.applicationContext
        val cache = SimpleCache(
            File(appContext.cacheDir, "media_cache"),
            LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
            StandaloneDatabaseProvider(appContext)
        )
        // When the cache cannot be read, data is fetched from upstream instead.
        factory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(appContext))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    /**
     * Throws IllegalStateException if initialize has not run yet.
     */
    fun get(): CacheDataSource.Factory =
        checkNotNull(factory) { "CacheDataSourceFactorySingleton.initialize was not called" }
}
