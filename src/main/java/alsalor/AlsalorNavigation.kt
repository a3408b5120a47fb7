/*
 * Three data-free singleton actions, which a `when` can match exhaustively.
 */
package alsalor

sealed class AlsalorNavigation {
    object DismissAction : AlsalorNavigation()
    object RetryAction : AlsalorNavigation()
    object ConfirmAction : AlsalorNavigation()
}
