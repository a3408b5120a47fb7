package ar.com.zalvafen.galnorix.view.dataSharing.otpVerification

import androidx.compose.runtime.Composable
import commons.view.components.LoaderComponent

/** What the code page shows while a code is checked or sent again. */
@Composable
fun EnterCodePage() = LoaderComponent()

/** What the confirmation page shows while the code is sent. */
@Composable
fun OtpConfirmationPage() = LoaderComponent()
