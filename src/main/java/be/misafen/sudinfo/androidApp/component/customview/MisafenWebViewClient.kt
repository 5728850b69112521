/*
 * Intercepts WebView navigation. Mail and phone links go to the system compose and dialer screens,
 * PDF links go to an external viewer, and one fixed account address opens ProfileActivity.
 * Everything else, including a null request, returns false so the WebView loads it itself. The
 * branches are checked in order, so the first match wins.
 */
package be.misafen.sudinfo.androidApp.component.customview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import be.misafen.sudinfo.androidApp.ui.settings.profile.ProfileActivity

class MisafenWebViewClient : WebViewClient() {
    
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when {
            request?.url.toString().startsWith("mailto:") -> {
                val intent = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse(request?.url.toString()) }
                // If no app handles the intent, the error is dropped, but true is still returned
                // so the WebView does not load the link.
                try { view?.context?.startActivity(intent) } catch (e: ActivityNotFoundException) { }
                true
            }
            
            request?.url.toString().startsWith("tel:") -> {
                val intent = Intent(Intent.ACTION_DIAL).apply { data = Uri.parse(request?.url.toString()) }
                try { view?.context?.startActivity(intent) } catch (e: ActivityNotFoundException) { }
                true
            }
            
            // A case-insensitive suffix test, so a URL with a query after .pdf does not match.
            request?.url.toString().endsWith(".pdf", ignoreCase = true) -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse(request?.url.toString()), "application/pdf")
                    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    view?.context?.startActivity(intent)
                    true
                } catch (e: Exception) {
                    false
                }
            }
            
            // An exact string match, including the trailing slash.
            request?.url.toString() == "https://account.publisher.example/" -> {
                view?.context?.startActivity(ProfileActivity.newInstance(view.context))
                true
            }
            else -> false
        }
    }
}
