package app.taltavan.ui.user.games.bottomsheet

import android.os.Bundle
import app.taltavan.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the game sheets: they all open in the app's bottom-sheet style. */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which is why it happens in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }
}
