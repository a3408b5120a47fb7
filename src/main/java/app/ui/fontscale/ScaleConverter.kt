/*
 * Two-way conversion contract between dp and sp sizes, with one method per direction.
 */
package app.ui.fontscale

interface ScaleConverter {
    fun convertDpToSp(dp: Float): Float
    fun convertSpToDp(sp: Float): Float
}
