// Stand-in for LightCompressor's Configuration.
package com.abedelazizshe.lightcompressorlibrary.config

import com.abedelazizshe.lightcompressorlibrary.VideoQuality

/**
 * Only videoNames is read by this compressor stub.
 */
data class Configuration(
    var quality: VideoQuality = VideoQuality.MEDIUM,
    var isMinBitrateCheckEnabled: Boolean = true,
    var videoNames: List<String>
)
