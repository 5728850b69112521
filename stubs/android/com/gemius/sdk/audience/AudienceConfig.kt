// Stand-in for the Gemius audience SDK (not served by the registry): the audience settings, kept in memory.
package com.gemius.sdk.audience

class AudienceConfig private constructor() {

    @Volatile
    private var scriptIdentifier: String? = null

    fun setScriptIdentifier(identifier: String?) {
        scriptIdentifier = identifier
    }

    fun getScriptIdentifier(): String? = scriptIdentifier

    companion object {
        private val singleton = AudienceConfig()

        @JvmStatic
        fun getSingleton(): AudienceConfig = singleton
    }
}
