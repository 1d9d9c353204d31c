package app.taltavan.common.utils.helper_functions

import android.content.Context

object LocaleHelper {

    /** Language code of the locale the app's resources are using, e.g. "en". */
    @JvmStatic
    fun getLanguage(context: Context): String =
        context.resources.configuration.locales[0]?.language ?: "en"
}
