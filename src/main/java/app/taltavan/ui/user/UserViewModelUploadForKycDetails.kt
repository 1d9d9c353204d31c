/*
 * With no new media, it either copies the form fields into onBoardModel or submits KYC with the
 * existing images. Otherwise it collects upload events, reports progress, errors and success
 * through setResult, and submits KYC with the merged image URLs.
 */
package app.taltavan.ui.user

import app.taltavan.common.utils.Result
import app.taltavan.common.utils.ResultState
import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun UserViewModel.uploadForKycDetailsBody(
    mediaToUpload: List<String>,
    imagesPrev: List<String?>,
    fromOnboardingModel: Boolean,
    accountNumber: String,
    ifscCode: String,
    realName: String,
    panNumber: String?,
    gstNumber: String?
) {
    if (mediaToUpload.isEmpty()) {
        // Nulls and any ".mp4" links are dropped before the rest are joined with commas.
        val imagesStr = imagesPrev.filter { it != null && !it.contains(".mp4") }.joinToString(",")
        Timber.e("images $imagesStr")
        if (fromOnboardingModel) {
            onBoardModel.apply {
                bankAccountNo = accountNumber
                ifsc = ifscCode
                this.realName = realName
                this.panNumber = panNumber
                this.gstNumber = gstNumber
            }
            // The onboarding path only stores the fields: no KYC request is sent and setResult is
            // not called.
            return
        }
        updateKycDetails(imagesStr, panNumber, realName, accountNumber, ifscCode, gstNumber)
    } else {
        uploadRepository.uploadMultipleFiles(mediaToUpload).collect { result ->
            when (result) {
                is Result.Loading -> {
                    // This is the percentage of bytes sent. 0/0 gives NaN, which becomes 5; a
                    // non-positive value becomes 10; anything under 10 jumps to 40. For example,
                    // 50 of 1000 bytes gives 5.0, which then becomes 40.0.
                    var progress = result.progress * 100.0 / result.totalSize
                    if(progress.isNaN()){
                        progress = 5.0
                    }else if(progress <= 0){
                        progress = 10.0
                    }else if(progress < 10){
                        progress = 40.0
                    }
                    setResult(ResultState.onLoading(progress))
                    Timber.e("result.progress $progress")
                }
                is Result.Success -> {
                    val uploadedUrls = result.data.map { it.url }
                    // Newly uploaded URLs come first, followed by the images that were already
                    // held.
                    val finalImages = uploadedUrls + imagesPrev
                    Timber.e("upload response $finalImages")
                    val imagesStr = finalImages.filter { it != null && !it.contains(".mp4") }.joinToString(",")
                    updateKycDetails(imagesStr, panNumber, realName, accountNumber, ifscCode, gstNumber)

                    // Success is reported only after updateKycDetails returns, plus a short pause.
                    delay(100)
                    setResult(ResultState.onSuccess())
                }
                is Result.Error -> {
                    setResult(ResultState.onError(result.exception))
                    Timber.e("error ${result.exception}")
                }

                else -> setResult(ResultState.onReset())
            }
        }
    }
}
