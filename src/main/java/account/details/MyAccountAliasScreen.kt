/*
 * Renders an account alias editor in Jetpack Compose and reports every user action and save result
 * through two callback lambdas. MyAccountAliasScreen first maps the save state held in the UI
 * model to loader and alias actions, then builds a service preview from PostLogin and hands both
 * to MyAccountAliasInputBody. The body keeps a remembered validity flag: validateAlias updates it
 * on each text change and the save button's enabled state reads it. Input text is forwarded
 * upstream as an action rather than stored here, so the preview row shows whatever text the caller
 * writes back into inputModel.
 */
package account.details

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.InputModel
import app.model.PostLogin
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.view.model.PreviewModel
import commons.view.components.CustomEditText
import commons.view.components.InformativeBanner
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import com.zendalix.mobile.commons.api.model.ServiceType
import tallevik.ResourceKey
import tallevik.getCountryCode
import tallevik.getStringResId
import telecom.myaccount.menu.MyAccountMenuProvider
import ui.components.TitleText
import ui.theme.Mocha
import ui.theme.Olive
import ui.theme.Quartz

@Composable
fun MyAccountAliasInputBody(
    modifier: Modifier = Modifier,
    inputModel: InputModel,
    previewModel: PreviewModel,
    editAliasScreenActions: (AliasAction) -> Unit,
    lightBaseActions: (ScreenAction) -> Unit
) {
    val context = LocalContext.current
    // Starts false, so the save button stays disabled until an edit passes every check; remember
    // keeps it across recompositions but not if the body leaves composition.
    val aliasValid: MutableState<Boolean> = remember { mutableStateOf(false) }

    // The caller's modifier is appended after the size, background and scroll modifiers, so it
    // applies inside the scrolling column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .then(modifier)
    ) {

        TitleText(
            modifier = Modifier.padding(start = 16.dp, top = 26.dp, end = 16.dp, bottom = 14.dp),
            text = stringResource(StringResourceIds.aliasTitle)
        )

        InformativeBanner(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 0.dp
            ),
            iconRes = DrawableIds.bannerInfoIcon,
            description = stringResource(previewModel.bannerText)
        )

        // Each edit goes through validateAlias, which drops text longer than the maximum length
        // without forwarding it, so inputModel never receives such text from here.
        CustomEditText(
            modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 14.dp),
            inputModel = inputModel,
            onTextChange = {
                validateAlias(editAliasScreenActions, aliasValid, it)
            }
        )

        Text(
            text = stringResource(StringResourceIds.aliasHint),
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp),
            color = Mocha,
            fontSize = 12.sp
        )

        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(Olive),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(previewModel.icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 4.dp, top = 2.dp, end = 8.dp, bottom = 4.dp)
                    .size(26.dp)
            )

            Text(
                previewModel.service,
                fontSize = 12.sp,
                color = Quartz,
                fontWeight = FontWeight.Bold
            )

            // Shows the text as stored in inputModel, so the preview follows whatever text
            // validateAlias forwarded and the caller wrote back.
            Text(
                inputModel.textValue,
                modifier = Modifier.padding(horizontal = 3.dp, vertical = 0.dp),
                fontSize = 14.sp,
                color = Quartz
            )

        }

        Spacer(modifier = Modifier.weight(1f))

        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
            text = stringResource(StringResourceIds.aliasSaveButton),
            enabled = isAliasValid(aliasValid),
            onClick = { onEditAliasClick(editAliasScreenActions, inputModel, context) }
        )

        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(StringResourceIds.aliasCancelButton),
            onClick = { onClearAliasClick(editAliasScreenActions, context) }
        )

        // Called during composition, so it fires again on every recomposition of the body, not
        // once per screen.
        lightBaseActions(ScreenAction.OnEmpty)
    }
}

@Composable
fun MyAccountAliasScreen(
    myAccountAliasUIModel: MyAccountAliasUIModel,
    modifier: Modifier = Modifier,
    postLogin: PostLogin,
    editAliasScreenActions: (AliasAction) -> Unit,
    lightBaseActions: (ScreenAction) -> Unit
) {

    val context = LocalContext.current

    // Evaluated on every recomposition, so these callbacks repeat for as long as savedResponse
    // holds a state; null skips them all, and a LoadingState with isLoading false does nothing.
    myAccountAliasUIModel.savedResponse?.let {
        when (it) {
            is LoadingState -> {
                if (it.isLoading) lightBaseActions(ScreenAction.OnShowLoader)
            }
            is SuccessState -> {
                // On success the alias action is sent before the loader is hidden; the error
                // branch below uses the reverse order.
                editAliasScreenActions(AliasAction.SuccessMyAccountAlias)
                lightBaseActions(ScreenAction.OnHideLoader)
            }
            else -> {
                // Any UiState other than LoadingState or SuccessState is treated as a failed save.
                lightBaseActions(ScreenAction.OnHideLoader)
                editAliasScreenActions(AliasAction.ErrorMyAccountAlias)
            }
        }
    }

    // The preview model is rebuilt from postLogin with fresh string lookups on each recomposition.
    MyAccountAliasInputBody(
        modifier = modifier,
        inputModel = myAccountAliasUIModel.inputModel,
        previewModel = context.createPreviewModel(postLogin),
        editAliasScreenActions = editAliasScreenActions,
        lightBaseActions = lightBaseActions
    )
}

// Calls
private fun isAliasValid(aliasValid: MutableState<Boolean>): Boolean {
    return aliasValid.value
}

private fun setAliasValid(aliasValid: MutableState<Boolean>, it: Boolean) {
    aliasValid.value = it
}

/**
 * Rules come from MyAccountMenuProvider. Text over the maximum length is ignored entirely: no
 * action is sent and the flag keeps its old value. Otherwise the text is forwarded first, then at
 * most one error is reported. Text failing both the value and minimum-length checks gets the
 * combined error rather than the too-short one, because that branch is tested first.
 */
private fun validateAlias(
    editAliasScreenActions: (AliasAction) -> Unit,
    aliasValid: MutableState<Boolean>,
    value: String
) {
    with(MyAccountMenuProvider) {
        if (isValidMaxLength(value)) {
            editAliasScreenActions(AliasAction.TextInputChange(value))

            // Stays false on every error branch, so any failed check disables saving.
            var isValid = false

            when {
                isValidValue(value).not() && isValidMinLength(value).not() -> editAliasScreenActions(
                    AliasAction.ShowAliasError(StringResourceIds.aliasErrorInvalidAndShort)
                )
                isValidMinLength(value).not() -> editAliasScreenActions(AliasAction.ShowAliasError(StringResourceIds.aliasErrorTooShort))
                isValidValue(value).not() -> editAliasScreenActions(AliasAction.ShowAliasError(StringResourceIds.aliasErrorInvalidValue))
                else -> isValid = true
            }
            // Written for every value within the maximum length, including true for a value that
            // passes, which re-enables the save button.
            setAliasValid(aliasValid, isValid)
        }
    }
}

private fun onEditAliasClick(
    editAliasScreenActions: (AliasAction) -> Unit,
    inputModel: InputModel,
    context: Context
) {
    // Sends the current inputModel together with the save button's label, looked up from context
    // when the click happens.
    editAliasScreenActions(
        AliasAction.SaveAliasButtonClick(
            inputModel,
            context.getString(StringResourceIds.aliasSaveButton)
        )
    )
}

private fun onClearAliasClick(
    editAliasScreenActions: (AliasAction) -> Unit,
    context: Context
) {
    // Sends only the cancel button's label; clearing or leaving the screen is up to the action's
    // handler.
    editAliasScreenActions(AliasAction.CancelButtonClick(context.getString(StringResourceIds.aliasCancelButton)))
}

/**
 * Picks the icon and label text from the current service type; every branch resolves the same
 * banner key for the country code taken from postLogin.
 */
private fun Context.createPreviewModel(postLogin: PostLogin) = postLogin.let {
    when (it.currentService.type) {
        // Home and FWA services format the home service description into the alias preview
        // template.
        ServiceType.HOME, ServiceType.FWA ->
            PreviewModel(
                DrawableIds.homeServiceIcon,
                getString(StringResourceIds.aliasServicePreview, it.homeService?.description),
                bannerText = getStringResId(postLogin.getCountryCode(), ResourceKey.ALIAS_BANNER)
            )
        // Copper services show the description as is, falling back to the default copper text when
        // copperService or its description is null.
        ServiceType.COPPER ->
            PreviewModel(
                DrawableIds.homeServiceIcon,
                it.copperService?.description ?: getString(StringResourceIds.copperServiceDefault),
                bannerText = getStringResId(postLogin.getCountryCode(), ResourceKey.ALIAS_BANNER)
            )
        // Unknown and mobile services use the mobile icon and format the service id into the same
        // preview template.
        ServiceType.UNKNOWN, ServiceType.MOBILE -> PreviewModel(
            DrawableIds.mobileServiceIcon,
            getString(StringResourceIds.aliasServicePreview, it.currentService.serviceId),
            bannerText = getStringResId(postLogin.getCountryCode(), ResourceKey.ALIAS_BANNER)
        )
    }
}
