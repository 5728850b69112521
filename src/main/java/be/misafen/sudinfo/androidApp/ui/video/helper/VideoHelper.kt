/*
 * Static helpers that copy a Video's fields into Android views: the title, the large image loaded
 * with Picasso, a label-and-date line, a description shown only for some labels, and the length.
 * Dates are parsed in the server's year-first pattern and rewritten day-first. Both formatters sit
 * in the companion and every call shares them.
 */
package be.misafen.sudinfo.androidApp.ui.video.helper

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import be.misafen.library.editorial.entity.Video

import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoHelper {
    companion object {
        val videoDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
        val videoServerDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        fun displayVideoTitle(titleTextView: TextView, video: Video) {
            titleTextView.text = video.title
        }

        fun displayVideoImage(imageView: ImageView, video: Video) {
            val imageLarge = video.imageLarge
            // A null or empty URL sets the image to INVISIBLE, so the view still keeps its layout
            // space.
            if (!imageLarge.isNullOrEmpty()) {
                Picasso.get()
                    .load(imageLarge)
                    .into(imageView)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.INVISIBLE
            }
        }

        fun displayVideoDate(textView: TextView, video: Video) {
            // Uses the update date, then the publication date, then the creation date, and as a
            // last resort the current time in the server pattern.
            val date = video.updateDate
                ?: video.publicationDate
                ?: video.creationDate
                ?: videoServerDateFormat.format(Date(System.currentTimeMillis()))
            // A date that does not match the server pattern leaves only the label and a trailing
            // dash.
            val date2 = try {
                videoServerDateFormat.parse(date)
            } catch (e: Exception) {
                null
            }
            val stringDate = if (date2 != null)
                videoDateFormat.format(date2)
            else
                ""
            textView.text = "${video.label} - $stringDate"
        }

        fun displayVideoDescription(textView: TextView, video: Video) {
            // Sets the description only when the lowercased label contains one of three names.
            // Otherwise, and when the label is null, the view keeps the text it already had.
            video.label?.let {
                if (it.lowercase(Locale.ROOT).contains("sudinfo") || it.lowercase(Locale.ROOT)
                        .contains("karrré") || it.lowercase(Locale.ROOT).contains("ciné-télé-revue")
                ) {
                    textView.text = video.description
                }
            }
        }

        fun displayVideoLength(textView: TextView, video: Video) {
            textView.text = getVideoLength(textView.context, video.lengthVideo)
        }
    }
}
