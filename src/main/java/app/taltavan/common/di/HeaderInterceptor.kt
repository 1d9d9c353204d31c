/*
 * Rebuilds each outgoing OkHttp request with headers for the app version, device id, a fixed
 * package id and device details, then sends it on down the chain.
 */
package app.taltavan.common.di

import android.content.Context
import app.taltavan.common.utils.Helper
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor(private val versionCode: Int, private val androidId: String,private val context: Context) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val newRequest: Request =
            request.newBuilder().addHeader("ADMIN-APP-VERSION", "$versionCode")
                .addHeader("User-Device-Id", androidId)
                .header("app-version", versionCode.toString())
                .header("PackageId", "app.soulmate")
                .addHeader("User-Device-Details", Helper.getUserDeviceDetails(context))
                .build()
        return chain.proceed(newRequest)
    }
}
