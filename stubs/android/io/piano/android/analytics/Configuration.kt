// Stand-in for Piano Analytics (not served by the registry): the site and collection domain events would go to.
package io.piano.android.analytics

class Configuration private constructor(val site: Int, val collectDomain: String) {

    class Builder {
        private var site = 0
        private var collectDomain = ""

        fun site(site: Int): Builder = apply { this.site = site }

        fun collectDomain(collectDomain: String): Builder = apply { this.collectDomain = collectDomain }

        fun build(): Configuration = Configuration(site, collectDomain)
    }
}
