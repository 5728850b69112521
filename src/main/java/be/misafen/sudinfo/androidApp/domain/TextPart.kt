package be.misafen.sudinfo.androidApp.domain

/**
 * Created to manage the parsing of the HTML string. A TextPart object is a String with an annotation.
 * For example to display blue text in italic; a TextPart object will have a String with a value of blue, and an annotation 'i' (italic).
 *
 * @property annotation: specifies the format in function of the [tag]. It could be: i, b, u, font color
 * @property tag: the html tag which is i, b, u or font
 * @property startPos: the start index of the inner text of the html tag given.
 * @property endPos: the end index of the inner text of the html tag given.
 * @property url: the url to add in case of the html tag given is a link/image.
 */
class TextPart(val annotation: String, val tag: String, val startPos: Int, val endPos: Int, var url: String)
