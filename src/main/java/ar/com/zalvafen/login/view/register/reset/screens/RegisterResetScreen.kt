package ar.com.zalvafen.login.view.register.reset.screens

import androidx.compose.foundation.layout.Column
import commons.view.components.PrimaryButton
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.utils.toInputErrorModel
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.components.CheckboxWithTag
import ar.com.zalvafen.login.view.components.LoginPasswordInput
import ar.com.zalvafen.login.view.components.PasswordStrengthIndicator
import ar.com.zalvafen.login.view.components.StepperIndicator
import ar.com.zalvafen.login.view.model.RegisterResetState
import ar.com.zalvafen.login.view.model.RegisterResetUIState
import ui.theme.AppTypography

/**
 * Pantalla de restablecimiento de contraseña para el proceso de registro.
 *
 * Composable de alto nivel que maneja los diferentes estados del flujo de registro y restablecimiento.
 * Muestra indicadores visuales de progreso (stepper) y delega la interfaz de usuario principal
 * a RegisterResetContent, o notifica los estados de error/éxito mediante actions.
 *
 * @param modifier Modificador para personalizar el layout externo
 * @param uIState Estado actual de la UI que determina qué se muestra
 * @param actions Callback para eventos de usuario relacionados con el reset
 * @param baseLoginActions Callback para acciones base de autenticación
 *
 * @see RegisterResetContent Contenido principal del formulario
 * @see RegisterResetUIState Estado de la UI que controla la pantalla
 * @see RegisterResetState Estados posibles del proceso
 * @see StepperIndicator Indicador visual de progreso
 */
@Composable
fun RegisterResetScreen(
    modifier: Modifier = Modifier,
    uIState: RegisterResetUIState,
    actions: (RegisterResetActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit
) {
    // The error and success branches call actions directly during composition, so they run again
    // on every recomposition while the state stays the same. Callers must tolerate receiving the
    // same event more than once.
    when (val state = uIState.screenState) {
        is RegisterResetState.InvalidCode -> {
            actions(
                RegisterResetActions.OnInvalidCodeError(
                    state.errorCode,
                    state.errorMessage
                )
            )
        }

        is RegisterResetState.ExpiredCode -> {
            actions(
                RegisterResetActions.OnExpiredCodeError(
                    state.errorCode,
                    state.errorMessage
                )
            )
        }

        is RegisterResetState.PasswordSaveError -> {
            actions(
                RegisterResetActions.OnPasswordSaveError(
                    state.errorCode,
                    state.errorMessage
                )
            )
        }

        is RegisterResetState.Success -> {
            actions(RegisterResetActions.OnSuccess)
        }

        is RegisterResetState.Idle -> {
            // The form is always shown as the last step, 3 of 3, of the registration stepper.
            StepperIndicator(
                currentStep = 3,
                totalSteps = 3
            ) {
                RegisterResetContent(
                    modifier = modifier,
                    state = uIState,
                    actions = actions,
                    baseLoginActions = baseLoginActions
                )
            }
        }
    }
}

/**
 * Contenido principal de la pantalla de restablecimiento de contraseña.
 *
 * Composable que renderiza la interfaz del formulario de cambio de contraseña.
 * Incluye validación en tiempo real de contraseñas, indicadores de fortaleza,
 * checkbox de términos y condiciones, y manejo de errores de validación.
 *
 * @param modifier Modificador para personalizar el layout
 * @param state Estado actual de la UI con datos del formulario
 * @param actions Callback para eventos específicos de reset
 * @param baseLoginActions Callback para acciones base de login
 */
@Composable
private fun RegisterResetContent(
    modifier: Modifier = Modifier,
    state: RegisterResetUIState,
    actions: (RegisterResetActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit
) {
    val context = LocalContext.current
    // Checkbox state lives only in this composable and is kept only through recomposition, not
    // through configuration changes. The parent is told about each change through
    // OnCheckBoxClicked, but the button reads this local value, not the UI state.
    var isChecked by remember { mutableStateOf(false) }

    // Runs again whenever either error value changes, so the caller gets both mapped errors each
    // time, even if only one changed. Both are sent in a fixed order: password first, then repeat
    // password.
    LaunchedEffect(state.passwordError, state.repeatPasswordError) {
        actions(
            RegisterResetActions.OnPasswordInputError(
                toInputErrorModel(state.passwordError, context)
            )
        )
        actions(
            RegisterResetActions.OnRepeatPasswordInputError(
                toInputErrorModel(state.repeatPasswordError, context)
            )
        )
    }

    // Keyed on Unit, so the screen view is reported once when this content enters composition, not
    // on each recomposition. It fires again if the content leaves and comes back, for example
    // after leaving the Idle state and returning to it.
    LaunchedEffect(Unit) {
        baseLoginActions(BaseLoginActions.OnScreenView())
    }

    // The caller's modifier is applied after the scroll and the navigation-bar padding. Any
    // padding it adds therefore sits inside the scrollable area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            )
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.register_reset_subtitle),
            textAlign = TextAlign.Center,
            style = AppTypography.typography.headlineStyle.copy(
                fontSize = 22.sp,
                lineHeight = 30.sp
            )
        )

        Column(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 24.dp
                )
        ) {
            LoginPasswordInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                inputModel = state.password,
                onTextChange = {
                    actions(RegisterResetActions.OnPasswordTextChange(it))
                }
            )
            PasswordStrengthIndicator(
                uiState = state.passwordStrengthState,
                isEmail = false
            )
            LoginPasswordInput(
                modifier = Modifier.fillMaxWidth(),
                inputModel = state.repeatPassword,
                onTextChange = {
                    actions(RegisterResetActions.OnRepeatPasswordTextChange(it))
                }
            )
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                text = stringResource(R.string.recovery_reset_confirm_button),
                enabled = state.isPasswordStrongEnough &&
                        (state.repeatPassword.textValue.isNotEmpty()) &&
                        isChecked,
                onClick = {
                    val buttonLabel =
                        context.getString(R.string.recovery_reset_confirm_button)
                    baseLoginActions(
                        BaseLoginActions.OnUIInteraction(
                            element = buttonLabel
                        )
                    )

                    actions(RegisterResetActions.OnConfirmPassword)
                }
            )

            ar.com.zalvafen.login.view.components.CheckboxWithTag(
                checked = isChecked,
                onCheckedChange = {
                    actions(RegisterResetActions.OnCheckBoxClicked(it))
                    isChecked = it
                },
                text = stringResource(R.string.register_reset_tyc_label),
                linkText = stringResource(R.string.register_reset_tyc_link),
                onLinkClick = {
                    val label = context.getString(R.string.register_reset_tyc_link)
                    baseLoginActions(BaseLoginActions.OnUIInteraction(label))
                    actions(RegisterResetActions.OnTermsAndConditionsClicked)
                },
                modifier = Modifier.padding(top = 12.dp)
            )
        }
    }
}

/**
 * Preview de la pantalla de reset de contraseña.
 * Muestra el formulario con campos vacíos para desarrollo y diseño.
 */
@Preview(name = "Renew password screen", showBackground = true)
@Composable
private fun PasswordRecoveryResetScreenPreview() {
    // Uses default UI state, so the preview shows the Idle form directly, without the stepper.
    val state = RegisterResetUIState()
    RegisterResetContent(
        state = state,
        actions = {},
        baseLoginActions = {},
    )
}
