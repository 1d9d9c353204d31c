package app.taltavan.common.agora

/**
 * Live stream news carried on the app's RxBus for screens other than the live stream itself.
 */
data class LiveStreamEvent(val type: LiveStreamEventTypes, val data: Any?)

/**
 * Unlike CohostEvent, data has no default, so every sender passes it explicitly.
 */
enum class LiveStreamEventTypes {
    ENDED
}
