package app.taltavan.ui.home.fragments

import app.taltavan.ui.home.EmptyAction

/** Cancelling the low-balance prompt before a video call leaves the list as it is. */
object RechargeCancelAction : () -> Unit by EmptyAction
