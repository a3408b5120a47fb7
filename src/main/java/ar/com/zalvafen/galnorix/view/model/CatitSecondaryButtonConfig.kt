/*
 * Secondary button state; a null countDown means no countdown is shown.
 */
package ar.com.zalvafen.galnorix.view.model

data class CatitSecondaryButtonConfig(
    val enabled: Boolean,
    val countDown: CatitCountDownConfig?
)
