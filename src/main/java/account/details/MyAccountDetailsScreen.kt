/*
 * Renders the account details screen from a BasicResponse that wraps MyAccountDetailsUIState, and
 * reports loader, error and user actions back through the single screenActions callback.
 * MyAccountDetailsScreen chooses a branch for loading, error or success, and only the success
 * branch composes MyAccountDetailsShowDataScreen. That composable lays out rows for name, email,
 * phone and address, then an optional contact selector. Taps on a social network or a phone number
 * in the selector become OnOpenUrl and OnCall actions.
 */
package account.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.toErrorResponse
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import com.zendalix.mobile.commons.api.model.ClientType
import commons.view.components.ContactSelectorComponent as renderContactSelector
import components2.PersonalDataItem
import tallevik.ResourceKey
import tallevik.getStringResId
import ui.theme.AppColors

@Composable
fun MyAccountDetailsScreen(
    modifier: Modifier = Modifier,
    personalDataResponse: BasicResponse<MyAccountDetailsUIState>,
    screenActions: (ScreenAction) -> Unit
) {
    // Each branch sends its own loader action, and only BasicSuccessResponse composes any content.
    when (personalDataResponse) {
        is BasicLoading -> {
            // A BasicLoading whose isLoading is false sends nothing and draws nothing.
            if (personalDataResponse.isLoading) {
                screenActions(ScreenAction.OnShowLoader)
            }
        }

        is BasicErrorResponse -> {
            // The error is converted with toErrorResponse and reported before the loader is
            // hidden, and no rows are composed for it.
            screenActions(ScreenAction.OnGenericError(personalDataResponse.toErrorResponse()))
            screenActions(ScreenAction.OnHideLoader)
        }

        is BasicSuccessResponse -> {
            // Content is composed before OnHideLoader is sent.
            MyAccountDetailsShowDataScreen(modifier, personalDataResponse.body, screenActions)
            screenActions(ScreenAction.OnHideLoader)
        }
    }
}

@Composable
fun MyAccountDetailsShowDataScreen(
    modifier: Modifier,
    myAccountDetailsUIState: MyAccountDetailsUIState,
    screenActions: (ScreenAction) -> Unit
) {
    // The outer column scrolls and has the Slate background. The white padded column inside it
    // holds the data rows, while the contact selector below sits outside it on Slate.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.Slate)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(horizontal = 20.dp)
        ) {
            // Without a customer, the name and email rows and their dividers are all skipped, and
            // the phone row becomes the first row.
            myAccountDetailsUIState.content.customer?.let { customer ->
                val title: Int = if (customer.type == ClientType.LEGAL_PERSON_SMB) {
                    StringResourceIds.businessNameTitle
                } else {
                    StringResourceIds.fullNameTitle
                }
                PersonalDataItem(
                    titleRes = title,
                    description = "${customer.name} ${customer.surname}",
                    iconRes = DrawableIds.nameIcon
                )
                Divider(color = AppColors.Pearl)
                // The email row and its divider appear only when email is not null.
                customer.email?.let { email ->
                    PersonalDataItem(
                        titleRes = StringResourceIds.emailTitle,
                        description = email,
                        iconRes = DrawableIds.emailIcon
                    )
                    Divider(color = AppColors.Pearl)
                }
            }

            // Null is turned into an empty string so that a missing number and an empty number
            // both fall into the noDataText branch below; for example, null becomes "" and the row
            // shows noDataText.
            val contactNumber = myAccountDetailsUIState.content.contactNumber ?: ""
            // The phone title is a resource id chosen by country with the PHONE_TITLE key, and it
            // is passed as titleRes like the fixed titles.
            val label = getStringResId(
                country = myAccountDetailsUIState.content.country,
                ResourceKey.PHONE_TITLE
            )
            PersonalDataItem(
                titleRes = label,
                description = if (contactNumber.isEmpty()) {
                    stringResource(
                        id = StringResourceIds.noDataText,
                    )
                } else {
                    contactNumber
                },
                iconRes = DrawableIds.phoneIcon
            )
            Divider(color = AppColors.Pearl)

            // The same rule as the phone row applies: a null or empty address shows noDataText. No
            // divider follows because this is the last row in the white section.
            val address = myAccountDetailsUIState.content.address ?: ""
            PersonalDataItem(
                titleRes = StringResourceIds.addressTitle,
                description = if (address.isEmpty()) {
                    stringResource(
                        id = StringResourceIds.noDataText,
                    )
                } else {
                    address
                },
                iconRes = DrawableIds.addressIcon
            )
        }

        // The contact section, title included, is composed only when lordeTo is not null.
        val lordeTo = myAccountDetailsUIState.content.lordeTo
        lordeTo?.let {
            val contactTitle = stringResource(
                id = StringResourceIds.contactSectionTitle,
            )
            // Both callbacks pass their target element through unchanged, so each action carries
            // it along with the url or the number.
            renderContactSelector(
                modifier = Modifier.padding(24.dp),
                title = contactTitle,
                lordeTo = it,
                onSocialNetworkClick = { url, targetElement ->
                    onRrssLinkClick(
                        screenActions,
                        url,
                        targetElement
                    )
                },
                onContactNumberClick = { phoneNumber, targetElement ->
                    onPhoneNumberClick(
                        screenActions,
                        phoneNumber,
                        targetElement
                    )
                }
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // OnEmpty is sent each time this content composes, after every section above.
        screenActions(ScreenAction.OnEmpty)
    }
}

/**
 * Wraps a social network url and its target element into OnOpenUrl.
 */
private fun onRrssLinkClick(
    screenActions: (ScreenAction) -> Unit,
    url: String,
    targetElement: String
) {
    screenActions(ScreenAction.OnOpenUrl(url, targetElement))
}

/**
 * Wraps a contact phone number and its target element into OnCall.
 */
private fun onPhoneNumberClick(
    screenActions: (ScreenAction) -> Unit,
    phoneNumber: String,
    targetElement: String
) {
    screenActions(ScreenAction.OnCall(phoneNumber, targetElement))
}
