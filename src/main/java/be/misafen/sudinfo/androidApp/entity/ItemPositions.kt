/*
 * Mutable index range, with an extension that widens a collapsed range within bounds.
 */
package be.misafen.sudinfo.androidApp.entity

data class ItemPositions(var start: Int, var end: Int)

fun ItemPositions.expandRange(limit: Int, toUse: Int = 1)
{
	/**
	 * Only a collapsed range grows. With start=end=5 and limit 5, start becomes 4 and end stays 5,
	 * since 6 exceeds limit; start clamps to 0 instead.
	 */
	if (start == end)
	{
		start = (start - toUse).takeIf { it >= 0 } ?: 0
		end = (end + toUse).takeIf { it <= limit } ?: end
	}
}
