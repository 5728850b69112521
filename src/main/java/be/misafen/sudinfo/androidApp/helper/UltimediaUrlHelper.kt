/*
 * Adds a GDPR consent string, the article URL and optional CxSegments to Ultimedia video URLs. It
 * works in two ways: rewriting src attributes already in HTML, or building a new player URL
 * wrapped in an iframe page. addConsentStringToUltimediaURL finds src attributes by regex and
 * passes each Ultimedia one to giveMeCorrectUltimediaSRC. That function picks a builder by whether
 * the URL has a query part. All functions are pure string transforms with no shared state.
 */
package be.misafen.sudinfo.androidApp.helper

import java.util.regex.Pattern

const val MIMETYPE = "text/html; charset=UTF-8"
private const val digitekaIframe = "<!doctype html><html><head><meta name='viewport' content='width=device-width, initial-scale=1' id='mvp' /><link rel='canonical' href='url_referer'></head><body style='margin:0;padding:0;'><div style='position:relative;padding-bottom:56.25%;height:0;width:100%;'><iframe id='um_ultimedia_wrapper_iframeUltimedia'style='position:absolute;top:0;left:0;width:100%;height:100%;' frameborder='0' scrolling='no' marginwidth='0' marginheight='0' hspace='0' vspace='0' allowfullscreen='true' allow='autoplay' src='src_url' /></div></body></html>"
/**
 * Placeholder in digitekaIframe, replaced by giveMeMediaPrincipalDigitekaIframe.
 */
private const val URL_REFERER_TO_REPLACE = "url_referer"
private const val URL_SRC_TO_REPLACE = "src_url"

/**
 * Matches three characters from s, r, c, then '=', then a run of quotes, letters, digits and the
 * listed URL punctuation.
 */
private const val regexArticleUltimedia = "([src]{3}[=][\"a-zA-Z0-9\\:\\/.?&=%]+)"

private const val ultimediaValue = "ultimedia"
private const val urlFacebookValue = "urlfacebook"
private const val addTagParamDecodedTagParam = "tagparamdecoded=News&tagparam=cat%3Dnews"
private const val cxsegments = "CxSegments"
private const val gdprConsentStringValue = "gdprconsentstring"

/**
 * Example: "src=\"u?a=1" becomes "src=\"ugdprconsentstring/C?urlfacebook=A&a=1" plus segments,
 * then a closing quote. A URL without '?' gets no query or segments.
 */
fun giveMeCorrectUltimediaSRC(originalUrL: String, articleUrl: String, consentString: String, segments: String): String {
    val modifiedUrl: MutableList<String> = originalUrL.split("?").toMutableList()
    return if (modifiedUrl.isNotEmpty() && modifiedUrl.size > 1) {
        urlWithSeveralParts(modifiedUrl, articleUrl, consentString, segments)
    } else {
        defaultUrl(modifiedUrl, articleUrl, consentString)
    }
}

private fun addCxSegments(segments:String):String{
    // For segments "x" this returns "%26CxSegments%3Dx", the URL-encoded form of "&CxSegments=x".
    // Empty segments add nothing.
    return if(segments.isNotEmpty()){ "%26$cxsegments%3D$segments" }else{ "" }
}

private fun urlWithSeveralParts(modifiedUrl: MutableList<String>, articleUrl: String, consentString: String, segments: String):String{
    val beginLink = modifiedUrl[0]
    val endLink = modifiedUrl[1]
    val cxSegments = addCxSegments(segments)
    return "$beginLink$gdprConsentStringValue/$consentString?$urlFacebookValue=$articleUrl&$endLink$cxSegments${'"'}"
}

private fun defaultUrl(modifiedUrl: MutableList<String>, articleUrl: String, consentString: String):String{
    val beginLink = modifiedUrl[0]
    return "$beginLink$gdprConsentStringValue/$consentString?$urlFacebookValue=$articleUrl${'"'}"
}

fun addConsentStringToUltimediaURL(originUrl: String, articleUrl: String, consentString: String, segments: String): String {
    val pattern = Pattern.compile(regexArticleUltimedia)
    val matcher = pattern.matcher(originUrl)
    var retourUrl: String = ""
    // The first rewrite starts from originUrl and later ones build on retourUrl. String.replace
    // changes every occurrence of the matched text.
    while (matcher.find()) {
        val urlToUpdate = matcher.group()
        if (urlToUpdate.contains(ultimediaValue)) {
            // The match ends with the closing quote, which is dropped and added back by the rebuilt URL
            val updatedUrl: String = urlToUpdate.substring(0, urlToUpdate.length - 1)
            val urlToInsert = giveMeCorrectUltimediaSRC(updatedUrl, articleUrl, consentString, segments)
            if (retourUrl.isNotEmpty()) {
                retourUrl = retourUrl.replace(urlToUpdate, urlToInsert)
            } else {
                retourUrl = originUrl.replace(urlToUpdate, urlToInsert)
            }
        }
    }
    // If no match contains "ultimedia", the input is returned unchanged.
    return if (retourUrl.isNotEmpty()) {
        retourUrl
    } else {
        originUrl
    }
}

/**
 * Example: ("v?x=1", "A", "C", "S") gives
 * "v/gdprconsentstring/C?urlfacebook=A&tagparamdecoded=News&tagparam=cat%3Dnews%26CxSegments=S".
 * The original query is dropped, and unlike addCxSegments, an empty segments value still appends
 * the key.
 */
fun buildMediaPrincipalURL(videoUrl: String, articleUrl: String, consentString: String, segments: String): String {
    val videoURL: List<String> = videoUrl.split("?")
    return if (videoURL.isNotEmpty()) {
        videoURL.first() + "/" + gdprConsentStringValue + "/" + consentString +
                "?" + urlFacebookValue + "=" + articleUrl + "&" + addTagParamDecodedTagParam + "%26" + cxsegments + "=" + segments
    } else {
        ""
    }
}
/**
 * Fills the iframe page by putting the built player URL at src_url and the referer at url_referer.
 */
fun giveMeMediaPrincipalDigitekaIframe(videoURL: String, articleURL: String, consentString: String, segments: String, urlReferer: String = "https://www.newsportal.example"): String = digitekaIframe
    .replace(URL_SRC_TO_REPLACE, buildMediaPrincipalURL(videoURL, articleURL, consentString, segments))
    .replace(URL_REFERER_TO_REPLACE, urlReferer)
