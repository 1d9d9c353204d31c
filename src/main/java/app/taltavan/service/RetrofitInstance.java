/*
 * Builds and caches one Retrofit client for ApiService whose OkHttp interceptor adds device,
 * language, version and source headers to every request. Response bodies first reach
 * NullOnEmptyConverterFactory, which yields null for empty or unconvertible bodies and otherwise
 * hands off to Gson.
 */
package app.taltavan.service;

import android.content.Context;

import app.taltavan.common.utils.Constants;
import app.taltavan.common.utils.Helper;
import app.taltavan.common.utils.helper_functions.LocaleHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class RetrofitInstance {

    private static final String BASE_URL = Constants.SERVER_IP;

    /**
     * Created lazily by getLoginService and then reused until setLoginRetrofit replaces it.
     */
    private static Retrofit retrofitLogin = null;

    public static ApiService getLoginService(Context context) {
        if (retrofitLogin == null) {
            // Read once when the client is first built, so the language header keeps this value;
            // the other header values are computed per request from the first caller's context.
            String language = LocaleHelper.getLanguage(context);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                        Request original = chain.request();
                        // header replaces any existing value of that name while addHeader appends
                        // another.
                        Request request = original.newBuilder().addHeader("User-Device-Details", Helper.getUserDeviceDetails(context)).addHeader("User-Language", Helper.getLanguage(language)).header("app-version", String.valueOf(Helper.getVersionCode(context))).addHeader("User-Device-Id", Helper.getDeviceId(context)).header("PackageId", "app.soulmate").header("SOURCE", "app, app.soulmate").build();
                        return chain.proceed(request);
                    }
            ).build();
            // Converter factories are tried in the order added, so the null-on-empty one sees each
            // body before Gson.
            retrofitLogin = new Retrofit.Builder().baseUrl((BASE_URL)).client(client).addConverterFactory(new RetrofitInstance.NullOnEmptyConverterFactory()).addConverterFactory(GsonConverterFactory.create()).build();

        }
        return retrofitLogin.create(ApiService.class);
    }

    /**
     * Passing null makes the next getLoginService build a fresh default client.
     */
    public static void setLoginRetrofit(Retrofit retrofit) {
        retrofitLogin = retrofit;
    }

    public static class NullOnEmptyConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return body -> {
                // contentLength is -1 when unknown, so only a declared zero length returns null
                // here.
                if (body.contentLength() == 0) {
                    return null;
                }
                try {
                    return delegate.convert(body);
                } catch (Exception e) {
                    // Conversion failures are logged and swallowed, so callers receive null just
                    // as for an empty body.
                    Timber.e(e,"NullOn Error ");
                }
                return null;
            };
        }
    }
}
