package app.taltavan.data.model

/** Plain answer of most calls; paymentStatus is set by the payment status calls. */
data class SuccessModel(val message: String? = null, val paymentStatus: String? = null)

/** Answer of an image upload: where the file now lives. */
data class UploadSuccess(val url: String? = null)
