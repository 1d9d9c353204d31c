/*
 * Checks two client rules of the network layer without a real server. The null-on-empty factory is
 * registered ahead of Gson, and its converter is asked to decode an empty body, a cut-off body and
 * a valid one. A header interceptor runs ahead of a capturing interceptor that answers at once
 * with an empty 200. This records the request as the header interceptor left it, without any
 * network traffic.
 */
package app.taltavan.service

import app.taltavan.app
import app.taltavan.common.di.HeaderInterceptor
import app.taltavan.common.utils.Helper
import app.taltavan.data.model.SuccessModel
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class ClientRulesTest {

    @Test
    fun emptyOrMalformedBodiesBecomeNull() {
        val factory = RetrofitInstance.NullOnEmptyConverterFactory()
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
            .addConverterFactory(factory).addConverterFactory(GsonConverterFactory.create()).build()
        // The SuccessModel converter is taken straight from the factory, with no annotations. It
        // is given the Retrofit instance that has Gson registered after the factory.
        val converter = factory.responseBodyConverter(SuccessModel::class.java, arrayOf(), retrofit)!!
        val json = "application/json".toMediaType()
        assertNull(converter.convert("".toResponseBody(json)))
        // A JSON body cut off mid-object must also give null, not throw.
        assertNull(converter.convert("{\"message\":".toResponseBody(json)))
        assertEquals(SuccessModel(message = "ok"), converter.convert("{\"message\":\"ok\"}".toResponseBody(json)))
    }

    @Test
    fun everyRequestCarriesTheDeviceHeaders() {
        var sent: Request? = null
        // This interceptor is added last and builds its own response, so it sees the final request
        // and nothing is sent over the network.
        val capture = Interceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody(null)).build()
        }
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor(7, "device-1", app()))
            .addInterceptor(capture).build()
        // The request already carries app-version "old". headers("app-version") being exactly
        // ["7"] shows the interceptor replaces that header rather than adding a second one.
        client.newCall(Request.Builder().url("http://127.0.0.1/x").header("app-version", "old").build()).execute()
        val request = sent!!
        // The 7 given to HeaderInterceptor appears both as ADMIN-APP-VERSION and as app-version.
        assertEquals("7", request.header("ADMIN-APP-VERSION"))
        assertEquals(listOf("7"), request.headers("app-version"))
        assertEquals("device-1", request.header("User-Device-Id"))
        assertEquals("app.soulmate", request.header("PackageId"))
        assertEquals(Helper.getUserDeviceDetails(app()), request.header("User-Device-Details"))
    }
}
