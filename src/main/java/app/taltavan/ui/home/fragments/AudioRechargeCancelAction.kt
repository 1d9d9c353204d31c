package app.taltavan.ui.home.fragments

import app.taltavan.ui.home.EmptyAction

/** Cancelling the low-balance prompt before an audio call leaves the list as it is. */
object AudioRechargeCancelAction : () -> Unit by EmptyAction
