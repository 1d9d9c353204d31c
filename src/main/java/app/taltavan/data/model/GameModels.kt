package app.taltavan.data.model

/** Result of one Lucky Seven roll; netWin is shown on a win, winAmount on a loss. */
data class LuckySevenGameModel(val dice1: Int = 0, val dice2: Int = 0, val winAmount: Long = 0, val netWin: Long = 0)

/** Result of one spin; result is the colour the wheel stops on. */
data class SpinWheelGameModel(val result: String? = null, val winAmount: Long = 0, val netWin: Long = 0)

/** A yes/no event; betId, betOn ("YES"/"NO") and betAmount are set on events the user has bet on. */
data class YesNoGameModel(
    val id: Long = 0,
    val question: String? = null,
    val betId: Long? = null,
    val betOn: String? = null,
    val betAmount: Int? = null,
)

/**
 * Every field has a default, so a field missing from the JSON reads as 0.
 */
data class OpenCarRaceGameModel(val id: Long = 0)

/** The car race: the cars to bet on, in bet order from 1. */
data class CarRaceGameMetadataModel(val cars: List<String>? = null)

/**
 * Same shape as OpenCarRaceGameModel: only the round's id, 0 when absent.
 */
data class OpenTeenPattiGameModel(val id: Long = 0)
