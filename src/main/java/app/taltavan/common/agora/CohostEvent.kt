package app.taltavan.common.agora

/**
 * Co-host session news carried on the app's RxBus; data holds the payload of the type, e.g. the
 * LiveStreamModel for LIVE_STREAM_INFO.
 */
data class CohostEvent(val type: CohostEventType, val data: Any? = null)

/**
 * data is Any?, so a receiver has to cast it according to type.
 */
enum class CohostEventType {
    LIVE_STREAM_INFO,
    ENDED
}
