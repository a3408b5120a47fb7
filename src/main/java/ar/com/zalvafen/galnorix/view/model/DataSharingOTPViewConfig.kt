/*
 * Bundles the current page, the primary button settings and an optional BackupState, starting on
 * INIT with a default button.
 */
package ar.com.zalvafen.galnorix.view.model

import w9.BackupState

data class DataSharingOTPViewConfig(
    val page: DataSharingOTPPage = DataSharingOTPPage.INIT,
    val primaryButton: DataSharingOTPPrimaryButtonConfig = DataSharingOTPPrimaryButtonConfig(),
    val statusResponse: BackupState<Any>? = null,
)
