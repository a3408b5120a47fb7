/*
 * Draws the first of three registration steps, where the user enters a line number and asks for a
 * code. RegisterUserScreen either draws the content inside a stepper or, once the state is
 * Success, forwards the entered number as an action and draws nothing. RegisterUserContent only
 * reads RegisterUserUIState and reports every text change, click, dialog event and tracking event
 * as a RegisterUserActions or BaseLoginActions call. Changes come back only through a new uIState.
 * Field errors held in the state are turned into string resources and sent back as input-error
 * actions.
 */
package ar.com.zalvafen.login.view.register.user.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.components.CardDialog
import ar.com.zalvafen.login.view.components.CustomLoginEditText
import ar.com.zalvafen.login.view.components.InformativeLink
import ar.com.zalvafen.login.view.components.StepperIndicator
import ar.com.zalvafen.login.view.model.RegisterUserError
import ar.com.zalvafen.login.view.model.RegisterUserField
import ar.com.zalvafen.login.view.model.RegisterUserState
import ar.com.zalvafen.login.view.model.RegisterUserUIState
import commons.view.components.PrimaryButton
import ui.theme.AppTypography

/**
 * The modifier reaches only the content branch, so it has no effect while the state is Success.
 */
@Composable
fun RegisterUserScreen(
    modifier: Modifier = Modifier,
    uIState: RegisterUserUIState,
    actions: (RegisterUserActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit,
) {
    // On Success the action is sent once from an effect and nothing is drawn. It is sent again
    // only when the state leaves Success and later returns to it.
    if (uIState.screenState is RegisterUserState.Success) {
        LaunchedEffect(uIState.screenState) {
            // The line number text is read when the effect starts. A later change to that text is
            // not sent again unless screenState changes first.
            actions(
                RegisterUserActions.OnValidLineNumber(
                    lineNumber = uIState.lineNumber.textValue
                )
            )
        }
    } else {
        // Steps are counted from 1, so this marks the first of three steps. The form is drawn
        // inside the stepper's trailing lambda.
        StepperIndicator(
            currentStep = 1,
            totalSteps = 3,
        ) {
            RegisterUserContent(
                actions = actions,
                baseLoginActions = baseLoginActions,
                state = uIState,
                modifier = modifier,
            )
        }
    }
}

/* ------------------------------------------------
 *  Private composables
 ------------------------------------------------- */
@Composable
private fun RegisterUserContent(
    modifier: Modifier = Modifier,
    state: RegisterUserUIState,
    actions: (RegisterUserActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit,
) {
    // The context is kept so that strings can be resolved inside click callbacks and effects,
    // where the composable stringResource cannot be called.
    val context = LocalContext.current

    // Each field's error is replaced by a string resource id, and the field key is kept. For
    // example, {LINENUMBER to InvalidLineNumberFormat} becomes {LINENUMBER to
    // recovery_user_linenumber_format_error}. An empty map stays empty, and the effect below then
    // sends nothing.
    val genericLineNumberErrorPair = state.fieldErrors
        .mapValues { (_, error) ->
            when (error) {
                is RegisterUserError.InvalidLineNumberFormat -> R.string.recovery_user_linenumber_format_error
                // Agregá nuevos casos a medida que sumes más errores
            }
        }

    // The caller's modifier is chained after this padding, fill and scroll, so it adds to them
    // instead of replacing them.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //  Inicialización: se lanza una única vez al entrar a la vista
        //  y envía el evento global OnScreenView.
        LaunchedEffect(Unit) {
            // The Unit key runs this once each time the content enters composition. If the state
            // goes to Success and then back, the content is composed again and the event is sent
            // again.
            baseLoginActions(BaseLoginActions.OnScreenView())
        }

        //  Errores de campo: escucha cambios en los errores de formulario
        LaunchedEffect(state.fieldErrors) {
            // This effect runs again only when fieldErrors stops being equal to its previous
            // value. Each resource id is resolved to text and wrapped by LoginInputUtils into an
            // input error model before it is sent.
            genericLineNumberErrorPair.forEach { (field, stringRes) ->
                val stringValue = context.getString(stringRes)

                when (field) {
                    // Only the LINENUMBER field is handled here. An error for any other field
                    // sends no action.
                    RegisterUserField.LINENUMBER -> actions(
                        RegisterUserActions.OnLineNumberInputError(
                            inputError = LoginInputUtils.getInputErrorModel(stringValue)
                        )
                    )

                }
            }
        }

        // Primera parte del registro
        val lineNumberTitle = stringResource(R.string.register_step_one_title)
        // The text is not stretched to full width, so TextAlign.Center centers its lines only
        // within the text's own width.
        Text(
            text = lineNumberTitle,
            style = AppTypography.getPrimaryRegularFontStyle()
                .copy(
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 30.sp
                )
        )
        Text(
            text = stringResource(R.string.register_step_one_description),
            modifier = Modifier.padding(
                start = 40.dp,
                top = 24.dp,
                end = 40.dp
            ),
            style = AppTypography.getPrimaryRegularFontStyle()
                .copy(
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp
                )
        )
        // This inner column centers the input, the button and the link. It also adds a 4dp side
        // inset inside the outer 16dp padding.
        Column(
            modifier = Modifier.padding(
                start = 4.dp,
                top = 32.dp,
                end = 4.dp,
                bottom = 4.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The field shows state.lineNumber and only forwards each edit as an action. A typed
            // character appears only after the caller updates the state.
            CustomLoginEditText(
                //  TextField de line Number
                modifier = Modifier.fillMaxWidth(),
                inputModel = state.lineNumber,
                keyboardType = KeyboardType.Number,
                onTextChange = { textValue ->
                    actions(
                        RegisterUserActions.OnLineNumberTextChange(
                            lineNumberText = textValue
                        )
                    )
                },
            )

            // The button is enabled only when the text has a non-blank character and the input has
            // no error. For example, "   " leaves it disabled, and so does "12" while a format
            // error is set. On click, the tracking event with the button label is sent before
            // OnSendCode.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                text = stringResource(R.string.register_step_one_receive_code_button),
                enabled = state.lineNumber.textValue.isNotBlank()
                        && !state.lineNumber.inputError.isError,
                onClick = {
                    val stringValue = context.getString(R.string.register_step_one_receive_code_button)
                    baseLoginActions(BaseLoginActions.OnUIInteraction(stringValue))

                    actions(RegisterUserActions.OnSendCode)
                },
            )

            // The link also sends its tracking event first. It then only requests the dialog,
            // which appears when the state sets showLineNumberDialog.
            InformativeLink(
                modifier = Modifier.padding(top = 32.dp),
                textId = R.string.register_step_one_line_number_dialog_link,
                onClick = {
                    val stringValue = context.getString(R.string.register_step_one_line_number_dialog_link)
                    baseLoginActions(BaseLoginActions.OnUIInteraction(stringValue))

                    actions(RegisterUserActions.OnLineNumberLinkClicked)
                },
            )

            // Whether the dialog shows depends only on the state. The close button and the dialog
            // button each send their own tracking action and then the same dismiss action.
            if (state.showLineNumberDialog) {
                val dialogTitle = stringResource(R.string.register_step_one_line_number_dialog_title)
                val dialogDescription = stringResource(R.string.register_step_one_line_number_dialog_description)

                CardDialog(
                    title = dialogTitle,
                    subtitle = dialogDescription,
                    showButton = true,
                    showCloseButton = true,
                    onDismissRequest = {
                        // Traquear
                        val stringValue = context.getString(R.string.register_step_one_line_number_dialog_title)
                        actions(RegisterUserActions.OnTrackDialogCloseButton(stringValue))

                        // Acción
                        actions(RegisterUserActions.OnLineNumberDialogDismissed)
                    },
                    onButtonClick = { element ->
                        // Traquear
                        val stringValue = context.getString(R.string.register_step_one_line_number_dialog_title)
                        actions(RegisterUserActions.OnTrackDialogButtonClick(stringValue, element))

                        // Acción
                        actions(RegisterUserActions.OnLineNumberDialogDismissed)
                    },
                )

                // Traquear cuando se muestra el dialog
                val stringValue = context.getString(R.string.register_step_one_line_number_dialog_title)
                actions(RegisterUserActions.OnDialogScreenView(stringValue))
            }
        }
    }
}

/* ------------------------------------------------
 *  Previews
 ------------------------------------------------- */
@Preview
@Composable
private fun RegisterUserScreenPreview() {
    // The preview draws the content with a default state and actions that do nothing. It skips the
    // stepper and the Success branch.
    RegisterUserContent(
        actions = {},
        baseLoginActions = {},
        state = RegisterUserUIState(),
    )
}
