package be.misafen.sudinfo.androidApp.utils

object StringUtils {

    /**
     * Returns the nullable string parameter, or a default value if it's null or blank.
     * @param value Nullable string parameter.
     * @param defaultValue What to return if [value] is null or blank.
     * @return Result string.
     */
    fun getStringOrDefault(value: String?, defaultValue: String): String {
        // Whitespace-only input counts as blank, so " \t" yields defaultValue. A non-blank value
        // is returned untrimmed.
        return if (value == null || value.isBlank()) {
            defaultValue
        } else {
            value
        }
    }
}
