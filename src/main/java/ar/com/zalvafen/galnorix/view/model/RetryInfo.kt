/*
 * Holds an optional seconds-left string and whether the retry button is enabled.
 */
package ar.com.zalvafen.galnorix.view.model

data class RetryInfo(
  val secondsLeft: String? = null,
  val buttonEnabled: Boolean
)
