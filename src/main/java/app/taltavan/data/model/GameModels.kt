package app.taltavan.data.model

/** Result of one Lucky Seven roll; netWin is shown on a win, winAmount on a loss. */
data class LuckySevenGameModel(val dice1: Int = 0, val dice2: Int = 0, val winAmount: Long = 0, val netWin: Long = 0)

/** Result of one spin; result is the colour the wheel stops on. */
data class SpinWheelGameModel(val result: String? = null, val winAmount: Long = 0, val netWin: Long = 0)

class YesNoGameModel

class OpenCarRaceGameModel

class CarRaceGameMetadataModel

class OpenTeenPattiGameModel
