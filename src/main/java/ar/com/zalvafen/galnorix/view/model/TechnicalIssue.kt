/*
 * Describes an issue by an integer title and a list of content items.
 */
package ar.com.zalvafen.galnorix.view.model

data class TechnicalIssue(
    val title: Int,
    val content: List<IssueContent>
){
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; it starts true.
     */
    var collapsed: Boolean = true
}
