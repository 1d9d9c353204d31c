package app.taltavan.common.utils.custom.games.spinwheel.model

/**
 * One sector of the lucky wheel: its fill colour and the texts drawn in it.
 */
class LuckyItem {
    /**
     * Drawn in its sector near the rim; empty text draws nothing.
     */
    var topText: String = ""
    var secondaryText: String = ""
    /**
     * ARGB fill; the default 0 is fully transparent.
     */
    var color: Int = 0
}
