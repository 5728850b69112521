package be.misafen.library.editorial.ads.wallytag

/** The ad server a Wally tag is asked for. */
enum class WallyTagScriptType(val key: String) {
    DFP("dfp"),
    SMART("smart"),
}
