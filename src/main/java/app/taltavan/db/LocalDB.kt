package app.taltavan.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.taltavan.common.utils.Constants
import app.taltavan.db.dao.GroupDao
import app.taltavan.db.dao.GroupNotification
import app.taltavan.db.dao.NotificationDAO
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app's local store: per-chat notification and unread-message counts. */
@Database(entities = [GroupNotification::class], version = Constants.DB_VERSION, exportSchema = false)
@TypeConverters(CustomTypeConverter::class)
abstract class LocalDB : RoomDatabase() {
    /**
     * Room checks this schema against Constants.DB_VERSION, so a change to GroupNotification needs
     * a higher version. With exportSchema false, no schema file is written.
     */
    abstract fun groupDao(): GroupDao
    abstract fun notificationDAO(): NotificationDAO

    /**
     * At most four writes run at once, so two writes queued in order may finish in either order.
     */
    companion object {
        /** Writes go through this pool, off the main thread. */
        @JvmField
        val databaseWriteExecutor: ExecutorService = Executors.newFixedThreadPool(4)
    }
}
