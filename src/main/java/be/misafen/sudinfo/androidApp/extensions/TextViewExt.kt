package be.misafen.sudinfo.androidApp.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab

/**
 * Add a link to the text view
 * @param url the url to open
 * @param line the text of the view to turn into the link
 */
fun TextView.addLink(url: String, line: String) {
    val tv = this
    val clickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Open the url in a custom tab
            tv.context.startActivity(
                openWVCustomTab(
                    url,
                    "ppvp",
                    tv.context
                )
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Colours and underlines the link text so it reads as clickable.
            ds.color = tv.resources.getColor(R.color.blue)
            ds.isUnderlineText = true
        }
    }

    // Highlight the link in the label
    val splitList = line.split(" ")
    // The link starts at the first occurrence of line's first word, so line must appear in the
    // text; otherwise s is -1 and setSpan throws.
    val s = tv.text.indexOf(splitList[0], startIndex = 0, ignoreCase = false)
    // The span covers line's whole length from that start, not just the first word.
    val e = s + line.length
    val ss = SpannableString(tv.text)
    ss.setSpan(clickableSpan, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    tv.setText(ss, TextView.BufferType.SPANNABLE)
    tv.movementMethod = LinkMovementMethod.getInstance()
}
