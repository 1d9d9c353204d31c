/*
 * Builds a KYC payload from the trimmed form fields and the numeric accountId, sends it through
 * userRepository.applyStreamerKyc, and turns the Resource result into a UserEvent.
 */
package app.taltavan.ui.user

import app.taltavan.common.utils.Resource
import app.taltavan.data.model.KycApplyBody
import timber.log.Timber

internal suspend fun UserViewModel.updateKycDetailsBody(
    panCardNumber: String?,
    accountNumber: String,
    ifscCode: String,
    gstnNumber: String?,
    idProof: String,
    realName:String
) {
    val payload = KycApplyBody(
        panNumber = panCardNumber?.trim(),
        idProof = idProof,
        realName = realName,
        ifsc = ifscCode.trim(),
        bankAccountNo = accountNumber.trim(),
        streamerId = accountId.toLong(),
        gst = gstnNumber?.trim()
    )

    Timber.e("kyc streamer $payload")
    val result = userRepository.applyStreamerKyc(payload)

    // A Success with null data, or any other result with a null message, leaves _userEvent
    // unchanged.
    when (result) {
        is Resource.Success -> result.data?.let { data ->
            _userEvent.value = UserViewModel.UserEvent.StreamerSuccess(data)
        }
        else -> result.message?.let {
            _userEvent.value = UserViewModel.UserEvent.Failure(it)
        }
    }
}
