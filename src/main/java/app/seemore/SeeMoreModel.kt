/*
 * One see-more entry: label, drawable id, segment, click value and optional flow tag.
 */
package app.seemore

data class SeeMoreModel(
    val buttonName: String,
    val buttonIcon: Int,
    val buttonSeeMoreSegment: SeeMoreSegment,
    val buttonClick: String,
    val flow: String? = null
)
