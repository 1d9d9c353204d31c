package app.taltavan.data.model

import com.google.gson.Gson
import retrofit2.Response

/**
 * Reads the JSON error body of a failed Retrofit response. A body that is missing or not JSON
 * gives an APIError whose reason is null, so callers fall back to their status-code messages.
 */
object ErrorHandler {
    fun parseError(response: Response<*>): APIError = try {
        // Gson returns null for a null or empty body, hence the fallback. The body is consumed
        // here, so a later call on the same response gets an empty APIError.
        Gson().fromJson(response.errorBody()?.string(), APIError::class.java) ?: APIError()
    } catch (e: Exception) {
        APIError()
    }
}

data class APIError(val reason: String? = null)
