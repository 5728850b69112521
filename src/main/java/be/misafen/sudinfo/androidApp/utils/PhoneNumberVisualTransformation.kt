package be.misafen.sudinfo.androidApp.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneNumberVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Limit the display to max 9 digits
        val raw = text.text.take(9)
        // A space follows the 3rd, 5th and 7th digit but never trails. For example, "012345678"
        // becomes "012 34 56 789" (length 12).
        val out = buildString {
            val t = listOf(3, 5, 7)
            raw.forEachIndexed { index, char ->
                append(char)
                val position = index + 1
                if (position in t && position != raw.length) append(' ')
            }
        }
        val offsetMapping = object : OffsetMapping {
            // Offsets are capped at "transformed.length":
            // if 9 is reached, extra chars are just not shown
            override fun originalToTransformed(offset: Int): Int {
                var transformedOffset = offset

                // Each threshold passed adds one space, so original offset 9 maps to 12.
                if (offset > 2) transformedOffset += 1
                if (offset > 4) transformedOffset += 1
                if (offset > 6) transformedOffset += 1

                // Ensure the offset doesn't exceed the transformed text length
                return transformedOffset.coerceAtMost(out.length)
            }

            override fun transformedToOriginal(offset: Int): Int {
                var originalOffset = offset

                // Thresholds 3, 6 and 9 are the transformed indexes of the spaces, so 12 maps back
                // to 9.
                if (originalOffset > 9) originalOffset -= 3
                else if (originalOffset > 6) originalOffset -= 2
                else if (originalOffset > 3) originalOffset -= 1

                // Ensure the offset is valid for the original text length
                return originalOffset.coerceIn(0, raw.length)
            }
        }
        return TransformedText(AnnotatedString(out), offsetMapping)
    }
}
