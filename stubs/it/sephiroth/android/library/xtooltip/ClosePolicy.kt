// Stand-in for xtooltip's ClosePolicy.
package it.sephiroth.android.library.xtooltip

class ClosePolicy private constructor(val consume: Boolean) {
    companion object {
        /** A touch anywhere closes the tooltip, and the touch goes no further. */
        @JvmField
        val TOUCH_ANYWHERE_CONSUME = ClosePolicy(true)
    }
}
