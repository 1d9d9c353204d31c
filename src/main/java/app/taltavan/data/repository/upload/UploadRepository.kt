/*
 * Uploads local files one request at a time and reports progress in whole files: sent grows only
 * after a file's upload succeeds. Any exception, from the API call or raised here on a bad answer,
 * reaches the catch and becomes a single Error.
 */
package app.taltavan.data.repository.upload

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Result
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.UploadSuccess
import app.taltavan.service.ApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.net.URLConnection
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** Uploads local files one after another to file/upload/image. */
class UploadRepository @Inject constructor(
    private val api: ApiService,
    @ApplicationContext private val context: Context
) {
    /**
     * Emits Loading with the bytes sent so far before each file, then Success with one upload
     * result per path, in order. The first failure ends the flow with Error.
     */
    fun uploadMultipleFiles(paths: List<String>): Flow<Result<List<UploadSuccess>>> = flow {
        val files = paths.map { File(it) }
        val totalSize = files.sumOf { it.length() }
        var sent = 0L
        val uploaded = ArrayList<UploadSuccess>()
        for (file in files) {
            // For files of 300 and 700 bytes this emits Loading(0, 1000), then Loading(300, 1000);
            // Success follows without a Loading at 1000.
            emit(Result.Loading(sent, totalSize))
            // An extension with no known type falls back to a generic binary type.
            val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
            val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(type.toMediaTypeOrNull()))
            val response = api.uploadFiles(part)
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw IOException(ErrorHandler.parseError(response)?.reason ?: context.getString(R.string.error_unknown))
            }
            uploaded.add(body)
            sent += file.length()
        }
        // An empty path list skips the loop and emits only Success with an empty list.
        emit(Result.Success(uploaded))
    }.catch { emit(Result.Error(it)) }
}
