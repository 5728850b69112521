/*
 * Provides stateless helpers for article screens. They load an image URL into an ImageView with
 * Picasso, map an article's edition code to a masthead drawable or an upper-case edition label,
 * and turn a terms checkbox into text with two clickable links. Each link opens its URL through
 * openWVCustomTab. The label falls back to a default name for unknown editions, while the drawable
 * lookup returns null.
 */
package be.misafen.sudinfo.androidApp.helper

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab
import com.squareup.picasso.Picasso

class LayoutHelper {
    companion object{
        /**
         * Picasso loads the image asynchronously and sets it on the view once it arrives.
         */
        fun displayPicture(imageView: ImageView, url: String) {
            Picasso.get().load(url).into(imageView)
        }

        /**
         * Only the five listed edition codes map to a drawable; any other value yields null, so
         * callers must handle a missing masthead.
         */
        fun getEditionImageLabel(article: Article): Int? {
            return when(article.edition){
                "nordeclair"-> R.drawable.tetiere_nord_eclair
                "lanouvellegazette"-> R.drawable.tetiere_nouvelle_gazette
                "lameuse"-> R.drawable.tetiere_la_meuse
                "laprovince"-> R.drawable.tetiere_la_province
                "lacapitale"-> R.drawable.tetiere_la_capitale
                else-> null
            }
        }

        /**
         * Uses the same five codes as getEditionImageLabel, but any other edition falls back to
         * "SUDINFO" instead of null.
         */
        fun getEditionWording(article: Article): String {
            return when(article.edition){
                "nordeclair"-> "NORD ÉCLAIR"
                "lanouvellegazette"-> "LA NOUVELLE GAZETTE"
                "lameuse"-> "LA MEUSE"
                "laprovince"-> "LA PROVINCE"
                "lacapitale"-> "LA CAPITALE"
                else-> "SUDINFO"
            }
        }

        /**
         * Builds the checkbox text from the onboarding_signUp_form_tos template, with the CGU and
         * CGV strings made clickable. Each link opens its own URL in a custom tab started from the
         * given context.
         */
        fun addLinkToTOSCheckbox(context: Context, checkbox: CheckBox, cguURl: String, cgvUrl: String) {
            val cguSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Drops any click still pending on the checkbox, so tapping a link does not
                    // also toggle the box.
                    widget.cancelPendingInputEvents()
                    context.startActivity(openWVCustomTab(cguURl, "cgu", context))
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }
            val cgvSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    widget.cancelPendingInputEvents()
                    context.startActivity(openWVCustomTab(cgvUrl, "cgv", context))
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }
            val cgu = SpannableString(context.getString(R.string.onboarding_cgu))
            // The span covers the whole localized string, so every character of it is part of the
            // link.
            cgu.setSpan(cguSpan, 0, cgu.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val cgv = SpannableString(context.getString(R.string.onboarding_cgv))
            cgv.setSpan(cgvSpan, 0, cgv.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // expandTemplate puts cgu at ^1 and cgv at ^2 in the template and keeps their spans,
            // so the links survive into the final text.
            val separator = TextUtils.expandTemplate(
                context.getString(R.string.onboarding_signUp_form_tos),
                cgu,
                cgv
            )
            checkbox.text = separator
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            checkbox.movementMethod = LinkMovementMethod.getInstance()
            // Replaces the background with the ripple's layer whose id is 0. If the background is
            // not a RippleDrawable, or has no such layer, the background becomes null.
            checkbox.background = (checkbox.background as? RippleDrawable)?.findDrawableByLayerId(0)
        }

    }
}
