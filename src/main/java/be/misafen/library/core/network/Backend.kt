package be.misafen.library.core.network

/**
 * The one setting for every back-end host the app calls: the system property `backend.url`
 * (e.g. the local stand-in server `http://127.0.0.1:8080`). When it is set, each absolute
 * http(s) URL becomes `<backend.url>/<original host>/<original path and query>`; when it is not,
 * URLs are left as the code names them. URLs already on `backend.url` are left as they are.
 */
object Backend {
    private val HOST = Regex("^https?://([^/?#]+)(.*)$")

    val override: String? get() = System.getProperty("backend.url")?.trimEnd('/')

    @JvmStatic
    fun url(url: String): String {
        val base = override ?: return url
        if (url.startsWith("$base/")) return url
        val match = HOST.find(url) ?: return url
        val rest = match.groupValues[2].ifEmpty { "/" }
        return "$base/${match.groupValues[1]}${if (rest.startsWith("/")) rest else "/$rest"}"
    }
}
