/*
 * Shows a fixed consent sentence in which Terms of Service, Community Guidelines and Privacy
 * Policy become tappable links. Each link opens WebViewActivity with a URL taken from SharedPref.
 * The constructor loads the three URLs and then builds the text once. Each span reads its URL
 * field only when tapped, so assigning a field later changes where that link goes. Link styling
 * follows LoginActivity.isNewUIApp as it stands at construction: white underlined links in one
 * mode, ClickableSpan's default look in the other.
 */
package app.taltavan.common.utils.custom

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.misc.WebViewActivity

class ClickableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val defaultText: CharSequence = "I agree to Terms of Service, Community Guidelines & Privacy Policy"
    /**
     * These are public and mutable. A value assigned after construction is picked up at the next
     * tap without rebuilding the text.
     */
    var termsAndConditionsUrl : String =""
    var privacyPolicyUrl: String =""
    var communityGuidelinesUrl :String=""


    init {
        // A missing preference becomes an empty string rather than null.
        termsAndConditionsUrl = SharedPref.getString(context, "TERMS_AND_CONDITIONS").orEmpty()
        privacyPolicyUrl = SharedPref.getString(context, "PRIVACY_POLICY").orEmpty()
        communityGuidelinesUrl = SharedPref.getString(context, "COMMUNITY_GUIDELINES").orEmpty()
        // The mode flag is read only here. Changing it later does not restyle a view that already
        // exists.
        setTextWithLinks(defaultText,LoginActivity.isNewUIApp)
    }

    private fun setTextWithLinks(text: CharSequence?,isNewApp:Boolean) {
        if (isNewApp){
            // The cast holds because the only caller passes defaultText, which is a String
            // literal. Null becomes an empty sentence with no links.
            val html = (text ?: "") as String
            // Offsets are found in the raw text but applied to the parsed result. They line up
            // only while parsing leaves the characters before each phrase unchanged. Adding markup
            // ahead of a phrase would shift its span.
            val spannable = SpannableString(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
            val termsAndConditionsSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", termsAndConditionsUrl)
                    context.startActivity(intent)
                }
                // Overriding this replaces ClickableSpan's default link colour with white, and
                // underlining is set explicitly.
                override fun updateDrawState(ds: TextPaint) {
                    if (isNewApp){ds.color=Color.WHITE }
                    ds.isUnderlineText = true
                }
            }
            val privacyPolicySpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", privacyPolicyUrl)
                    context.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    if (isNewApp){ds.color=Color.WHITE }
                    ds.isUnderlineText = true
                }
            }

            val communityGuidelinesSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", communityGuidelinesUrl)
                    context.startActivity(intent)
                }
                override fun updateDrawState(ds: TextPaint) {
                    if (isNewApp){ds.color=Color.WHITE }
                    ds.isUnderlineText = true
                }
            }

            // Apply the ClickableSpan to the text
            val termsStart = text?.indexOf("Terms of Service") ?: -1
            // In the default sentence, Terms of Service starts at index 11, so its span covers 11
            // to 27. Community Guidelines gets 29 to 49 and Privacy Policy gets 52 to 66. A phrase
            // that is not in the text gives -1 and is skipped.
            if (termsStart >= 0)
                // With exclusive-exclusive, text inserted at either edge of a span is not added to
                // that span.
                spannable.setSpan(termsAndConditionsSpan, termsStart, termsStart + "Terms of Service".length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

            val privacyStart = text?.indexOf("Privacy Policy")?:-1
            if (privacyStart>=0)
                spannable.setSpan(privacyPolicySpan, privacyStart , privacyStart  + "Privacy Policy".length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

            val communityGuidelinesStart = text?.indexOf("Community Guidelines") ?: -1
            if (communityGuidelinesStart >= 0) {
                spannable.setSpan(
                    communityGuidelinesSpan,
                    communityGuidelinesStart,
                    communityGuidelinesStart + "Community Guidelines".length,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Set the text and make it clickable
            super.setText(spannable, BufferType.SPANNABLE)
            // Without LinkMovementMethod, taps never reach the spans' onClick, and the phrases
            // would look like links but do nothing.
            movementMethod = LinkMovementMethod.getInstance()
        }
        else{
            val html = (text ?: "") as String
            val spannable = SpannableString(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
            // This branch builds the same three spans and offsets as the one above. It leaves
            // updateDrawState alone, so the links keep ClickableSpan's default colour and
            // underline.
            val termsAndConditionsSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", termsAndConditionsUrl)
                    context.startActivity(intent)
                }


            }
            val privacyPolicySpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", privacyPolicyUrl)
                    context.startActivity(intent)
                }

            }

            val communityGuidelinesSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", communityGuidelinesUrl)
                    context.startActivity(intent)
                }
            }

            // Apply the ClickableSpan to the text
            val termsStart = text?.indexOf("Terms of Service") ?: -1
            if (termsStart >= 0)
                spannable.setSpan(termsAndConditionsSpan, termsStart, termsStart + "Terms of Service".length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

            val privacyStart = text?.indexOf("Privacy Policy")?:-1
            if (privacyStart>=0)
                spannable.setSpan(privacyPolicySpan, privacyStart , privacyStart  + "Privacy Policy".length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

            val communityGuidelinesStart = text?.indexOf("Community Guidelines") ?: -1
            if (communityGuidelinesStart >= 0) {
                spannable.setSpan(
                    communityGuidelinesSpan,
                    communityGuidelinesStart,
                    communityGuidelinesStart + "Community Guidelines".length,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Set the text and make it clickable
            super.setText(spannable, BufferType.SPANNABLE)
            movementMethod = LinkMovementMethod.getInstance()
        }

    }

}
