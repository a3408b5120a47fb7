/*
 * Renders a security and permissions settings list from a UI state that carries privacy-policy
 * data. SecurityAndPermissionsScreen branches on that state. A loading state asks the host to show
 * a loader, a success state builds the rows and then hides the loader, and any other state goes to
 * the host as a generic error. Every row composable shares one layout: a divider, a white
 * clickable row with a leading icon, a weighted title and a trailing icon, then another divider.
 * Row taps become PrivacyEvent values sent through onAction. Loader and error signals go through
 * lightBaseActions, which is called directly during composition, so it runs again on each
 * recomposition of the matching branch.
 */
package app.view.security

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyUiState
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ui.theme.AppColors

/** Token App: solo responde al click si está habilitado */
@Composable
fun TokenAppButton(
    enabled: Boolean,
    onClick: () -> Unit
) {
    // A disabled row is still drawn and still clickable, so the press indication still shows. The
    // lambda drops the tap, though, and both icons and the title switch to lilac.
    Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Divider(color = AppColors.indigo)
        Row(modifier = Modifier
            .clickable { if (enabled) onClick() }
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement =  Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // A null colorFilter keeps the drawable's own colors when enabled. The empty string is
            // the content description, so the icon carries no accessibility label.
            Image(painter = painterResource(id = DrawableIds.tokenAppIcon ),"",modifier = Modifier.padding(start = 6.dp),
                colorFilter = if (enabled) null else ColorFilter.tint(AppColors.lilac))

            // weight(1f) gives the title all leftover width, which pushes the trailing icon to the
            // row's end edge.
            Text(
                text = AnnotatedString(stringResource(StringResourceIds.tokenAppTitle)),
                modifier = Modifier.weight(1f).padding(horizontal = 14.dp, vertical = 0.dp), color = if (enabled) AppColors.Brass else AppColors.lilac
            )
            Image(painter = painterResource(id = DrawableIds.trailingIcon),"",colorFilter = if (enabled) null else ColorFilter.tint(AppColors.lilac))
        }
        Divider(color = AppColors.indigo)
    }
}

/** Permisos */
@Composable
fun PermissionsButton(onClick: () -> Unit) {
    // Same layout as the token row, but with no enabled state, so every tap reaches onClick and
    // nothing is tinted.
    Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Divider(color = AppColors.indigo)
        Row(modifier = Modifier
            .clickable { onClick() }
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement =  Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = DrawableIds.permissionsIcon ),"",modifier = Modifier.padding(start = 6.dp))

            Text(
                text = AnnotatedString(stringResource(StringResourceIds.permissionsTitle)),
                modifier = Modifier.weight(1f).padding(horizontal = 14.dp, vertical = 0.dp), color = AppColors.Brass
            )
            Image(painter = painterResource(id = DrawableIds.trailingIcon),"")
        }
        Divider(color = AppColors.indigo)
    }
}

/** Política de Privacidad */
@Composable
fun PrivacyPolicyButton(modifier: Modifier = Modifier, isAccepted: Boolean, onClick: () -> Unit) {
    // When the policy is not accepted, nothing is emitted: no row and no dividers. The list simply
    // ends after the terms row.
    if (isAccepted) {
        Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Divider(color = AppColors.indigo)
            // The caller's modifier is chained after click, background and padding. It therefore
            // applies inside the padded area and adds to the fixed styling rather than replacing
            // it.
            Row(modifier = Modifier
                .clickable { onClick() }
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .then(modifier),
                horizontalArrangement =  Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = DrawableIds.privacyPolicyIcon ),"",modifier = Modifier.padding(start = 6.dp))

                Text(
                    text = AnnotatedString(stringResource(StringResourceIds.privacyPolicyTitle)),
                    modifier = Modifier.weight(1f).padding(horizontal = 14.dp, vertical = 0.dp), color = AppColors.Brass
                )
                Image(painter = painterResource(id = DrawableIds.trailingIcon),"")
            }
            Divider(color = AppColors.indigo)
        }
    }
}

/** Términos y Condiciones */
@Composable
fun TermsAndConditionButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Divider(color = AppColors.indigo)
        // As with the privacy row, the optional caller modifier is appended last. The default
        // Modifier leaves the layout unchanged.
        Row(modifier = Modifier
            .clickable { onClick() }
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .then(modifier),
            horizontalArrangement =  Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = DrawableIds.termsAndConditionsIcon ),"",modifier = Modifier.padding(start = 6.dp))

            Text(
                text = AnnotatedString(stringResource(StringResourceIds.termsAndConditionsTitle)),
                modifier = Modifier.weight(1f).padding(horizontal = 14.dp, vertical = 0.dp), color = AppColors.Brass
            )
            Image(painter = painterResource(id = DrawableIds.trailingIcon),"")
        }
        Divider(color = AppColors.indigo)
    }
}

/**
 * showButtons gates both the token and permissions rows, and showTokenApp further gates the token
 * row. tokenAppEnabled only decides whether that row reacts and how it is tinted. Example:
 * showButtons true and showTokenApp false with an accepted policy gives permissions, terms and
 * privacy rows. With showButtons false and an unaccepted policy, only the terms row appears.
 */
@Composable
fun SecurityAndPermissionsScreen(
    mutablePrivacyPolicyStatus: UiState<PrivacyPolicyUiState>,
    onAction: (PrivacyEvent) -> Unit,
    showButtons:Boolean,
    showTokenApp:Boolean,
    tokenAppEnabled:Boolean,
    lightBaseActions: (ScreenAction?) -> Unit
){
    Column(modifier = Modifier, verticalArrangement =  Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Only the success branch emits rows into the Column. Loading and error branches draw
        // nothing here and just signal the host.
        when (mutablePrivacyPolicyStatus) {
            is LoadingState -> lightBaseActions(ScreenAction.OnShowLoader)
            is SuccessState -> {
                // body comes from the smart-cast SuccessState. Its isPrivacyPolicyAccepted flag
                // drives both the privacy row's presence and its click payload.
                val body = mutablePrivacyPolicyStatus.body
                // Non-null text sends OnNavigateToTerms once per distinct text from an effect,
                // not on every recomposition; null text sends nothing.
                body.privacyPolicyText?.let { privacyPolicyText ->
                    LaunchedEffect(privacyPolicyText) {
                        onAction(PrivacyEvent.OnNavigateToTerms(privacyPolicyText = privacyPolicyText))
                    }
                }

                // Row order is fixed: token app, permissions, terms, then privacy policy.
                if (showButtons) {
                    if(showTokenApp){
                        TokenAppButton(enabled = tokenAppEnabled, onClick = { onAction(PrivacyEvent.OnTokenAppClick) })
                    }
                    PermissionsButton(onClick = { onAction(PrivacyEvent.OnPermissionsClick) })
                }
                // The terms row appears in every success state, whatever the flags say.
                TermsAndConditionButton(onClick = { onAction(PrivacyEvent.OnTermsAndConditionsClick) } )
                // The row exists only when isPrivacyPolicyAccepted is true, so any tap that can
                // happen sends OnPrivacyPolicyClick with true.
                PrivacyPolicyButton(
                    isAccepted = body.isPrivacyPolicyAccepted,
                    onClick = { onAction(PrivacyEvent.OnPrivacyPolicyClick(body.isPrivacyPolicyAccepted)) }
                )

                // Runs after the rows are declared in the same composition pass, and again on
                // every recomposition while the state stays successful.
                lightBaseActions(ScreenAction.OnHideLoader)
            }
            else -> {lightBaseActions(ScreenAction.OnGenericError(response = mutablePrivacyPolicyStatus)) }
        }
    }
}
