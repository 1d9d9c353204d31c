/*
 * Tells Hilt how to build app-wide objects. These are one HTTP client that adds headers and the
 * stored auth token to each request, one Retrofit ApiService using that client, one Room database
 * with its two DAOs, and the home and game repositories built on the API service. A second module,
 * for view models and activities, supplies the signed-in account id as a plain String. Providers
 * marked Singleton are created once per app, while the context, DAO and account providers run on
 * each injection.
 */
package app.taltavan.common.di

import android.content.Context
import androidx.room.Room
import app.taltavan.common.utils.Constants
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.repository.game.GameRepository
import app.taltavan.data.repository.game.GameRepositoryImpl
import app.taltavan.data.repository.home.HomeRepository
import app.taltavan.data.repository.home.HomeRepositoryImpl
import app.taltavan.db.LocalDB
import app.taltavan.db.dao.GroupDao
import app.taltavan.db.dao.NotificationDAO
import app.taltavan.service.ApiService
import app.taltavan.service.RetrofitInstance
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    /** The session token that sign-in stores goes on every request as `Authorization`. */
    @Provides
    @Singleton
    fun provideOkHttpClient(@ApplicationContext context: Context): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor(Helper.getVersionCode(context), Helper.getDeviceId(context), context))
            .addInterceptor { chain ->
                val token = SharedPref.getString(context, "AUTH_TOKEN")
                // The token is read from SharedPref on every request, so a token saved or removed
                // after the client was built applies to the next call.
                val request = chain.request()
                // With no stored token, or an empty one, the request goes out without an
                // Authorization header. Otherwise the raw token is set, replacing any earlier
                // value of that header.
                chain.proceed(
                    if (token.isNullOrEmpty()) request
                    else request.newBuilder().header("Authorization", token).build()
                )
            }
            .build()

    /**
     * Retrofit asks converter factories in the order they are added, so
     * NullOnEmptyConverterFactory gets the first chance at each response body before Gson.
     */
    @Provides
    @Singleton
    fun provideApiService(client: OkHttpClient): ApiService = Retrofit.Builder()
        .baseUrl(Constants.SERVER_IP)
        .client(client)
        .addConverterFactory(RetrofitInstance.NullOnEmptyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    /**
     * With fallbackToDestructiveMigration, a schema version change that has no migration drops and
     * recreates the tables, and the stored data is lost.
     */
    @Provides
    @Singleton
    fun provideLocalDB(@ApplicationContext context: Context): LocalDB =
        Room.databaseBuilder(context, LocalDB::class.java, "local_db")
            .fallbackToDestructiveMigration()
            .build()

    /**
     * This provider is unscoped, but each call reads from the singleton LocalDB, so every GroupDao
     * user shares one database.
     */
    @Provides
    fun provideGroupDao(db: LocalDB): GroupDao = db.groupDao()

    @Provides
    fun provideNotificationDAO(db: LocalDB): NotificationDAO = db.notificationDAO()

    /**
     * The Context here is the one from provideContext, which is the application context.
     */
    @Provides
    @Singleton
    fun provideHomeRepository(api: ApiService, context: Context): HomeRepository =
        HomeRepositoryImpl(api, context)

    @Provides
    @Singleton
    fun provideGameRepository(api: ApiService, context: Context): GameRepository =
        GameRepositoryImpl(api, context)
}

/**
 * A missing ACCOUNT_ID gives an empty string rather than null. Because the binding is an
 * unqualified String, any String injected in these components resolves to this value.
 */
@Module
@InstallIn(ViewModelComponent::class, ActivityComponent::class)
object ViewModelModule {
    /** The signed-in account, read when a view model or an activity is created. */
    @Provides
    fun provideAccountId(@ApplicationContext context: Context): String =
        SharedPref.getString(context, "ACCOUNT_ID") ?: ""
}
