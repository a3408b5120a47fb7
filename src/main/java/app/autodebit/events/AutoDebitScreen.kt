/*
 * Renders the auto-debit screen in Jetpack Compose from a UI state that carries the customer's
 * auto-debit data and an optional promotional banner. AutoDebitStartScreen is the entry point: it
 * turns loading, success and any other state into loader or error actions. On success it picks one
 * of three views: an in-progress case view, an active-method view with cancel and change buttons,
 * or an empty view that invites adding a method. These views share AutoDebitDataCard for a payment
 * method, AutoDebitPromotionalBanner for marketing content and RejectedAutoDebitBanner for a case
 * that is not in progress. Clicks and impressions leave as AutoDebitEvent values, and loader or
 * error handling as ScreenAction values, through callbacks the caller supplies; the only
 * remembered state here is the scroll position.
 */
package app.autodebit.events

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentMethodCase
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.BannerItem
import ar.com.zalvafen.galnorix.api.model.CardPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.CbuPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.CvuPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.PaymentMethodCaseStatus
import ar.com.zalvafen.galnorix.api.model.PaymentMethodCaseType
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.api.model.RejectedStatus
import app.icons.aemIconUrl
import app.payment.PaymentCaseUtils
import app.creditcard.CreditCardBrands
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import app.text.capitalizeWords
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import app.model.AlertBannerModel
import app.model.AlertStyle
import commons.view.components.AlertBanner
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import commons.view.components.ImageBannerFromUrl as imageBannerFromUrl
import commons.view.components.InformativeBanner as informativeBanner
import com.zendalix.mobile.commons.api.model.BannerAction
import com.zendalix.mobile.commons.api.model.Style
import com.zendalix.mobile.commons.api.model.VoiceType
import ui.autodebit.EmptyAutoDebit
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.components.TitleText

/**
 * Shows a pending insert, update or delete request: a title and description chosen by the case
 * type, a card for the payment method involved, and an informative note. It runs inside
 * with(LocalContext.current) so getString is available for analytics text and for the brand-name
 * lookup that takes a Context. Scrolling is applied before the caller's modifier, so the caller's
 * padding acts on the content inside the scroll container. It finishes by asking the host to hide
 * the loader, after the column has been emitted.
 */
@Composable
fun AutoDebitInProgressCase(
    modifier: Modifier = Modifier,
    paymentMethodCase: AutoDebitPaymentMethodCase,
    item: BannerItem?,
    showPromotionalBanner: Boolean,
    onScreenAction: (ScreenAction) -> Unit,
    onAutoDebitEvent: (AutoDebitEvent) -> Unit
) =
    with(LocalContext.current) {
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header depends only on the case type; the payment-method card below is chosen
            // separately from the method inside the case, so any type can pair with any method.
            when (paymentMethodCase.type) {
                PaymentMethodCaseType.INSERT -> {
                    // The promotional banner appears only for insert requests and only when the
                    // state carried an item; AutoDebitPromotionalBanner then also checks
                    // showPromotionalBanner.
                    if (item != null) {
                        AutoDebitPromotionalBanner(
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
                            banner = item,
                            showPromotionalBanner = showPromotionalBanner,
                            bannerActions = onAutoDebitEvent
                        )
                    }
                    // The in-progress title is a format template, and String.format places the
                    // action label in its placeholder, here the insert label.
                    TitleText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                top = 24.dp
                            ),
                        text = String.format(
                            stringResource(StringResourceIds.auto_debit_in_progress_title),
                            stringResource(StringResourceIds.auto_debit_case_insert)
                        )
                    )
                    // The impression carries the resource id of the action label rather than
                    // resolved text, leaving the receiver to turn it into a string. The call sits
                    // in the composable body, so it is made whenever this branch composes.
                    onAutoDebitEvent(
                        AutoDebitEvent.InProgressCaseImpression(
                            StringResourceIds.auto_debit_case_insert
                        )
                    )
                    // Body style with the font size forced to 16sp, the same for every case type.
                    Text(
                        text = stringResource(StringResourceIds.auto_debit_case_insert_description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        style = AppTypography.typography.body.copy(fontSize = 16.sp)
                    )
                }

                // An update uses the same layout as an insert but without the promotional banner.
                PaymentMethodCaseType.UPDATE -> {
                    TitleText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                top = 24.dp
                            ),
                        text = String.format(
                            stringResource(StringResourceIds.auto_debit_in_progress_title),
                            stringResource(StringResourceIds.auto_debit_case_update)
                        )
                    )
                    onAutoDebitEvent(
                        AutoDebitEvent.InProgressCaseImpression(
                            StringResourceIds.auto_debit_case_update
                        )
                    )

                    Text(
                        text = stringResource(StringResourceIds.auto_debit_case_update_description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        style = AppTypography.typography.body.copy(fontSize = 16.sp)
                    )
                }

                // A delete uses the same layout as an update, with the delete label and
                // description.
                PaymentMethodCaseType.DELETE -> {
                    TitleText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                top = 24.dp
                            ),
                        text = String.format(
                            stringResource(StringResourceIds.auto_debit_in_progress_title),
                            stringResource(StringResourceIds.auto_debit_case_delete)
                        )
                    )
                    onAutoDebitEvent(
                        AutoDebitEvent.InProgressCaseImpression(
                            StringResourceIds.auto_debit_case_delete
                        )
                    )
                    Text(
                        text = stringResource(StringResourceIds.auto_debit_case_delete_description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        style = AppTypography.typography.body.copy(fontSize = 16.sp)
                    )
                }

                // An unknown case type uses the insert label as the whole title, not formatted
                // into the in-progress template, and sends no impression.
                PaymentMethodCaseType.UNKNOWN -> {
                    TitleText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                top = 24.dp
                            ),
                        text = stringResource(StringResourceIds.auto_debit_case_insert)
                    )
                    Text(
                        text = stringResource(StringResourceIds.auto_debit_case_insert_description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        style = AppTypography.typography.body.copy(fontSize = 16.sp)
                    )
                }
            }

            // The method decides how the nested case is converted and labelled; PaymentCaseUtils
            // supplies a typed detail of the same case object for each method.
            when (paymentMethodCase.paymentMethodCase.method) {
                PaymentMethodType.CARD_METHOD -> {
                    // Read as a card detail so that its card data name and number are available.
                    val detail =
                        PaymentCaseUtils.toCardDetail(paymentMethodCase.paymentMethodCase)
                    // The card data name is turned into a brand, and that brand drives the title
                    // label, the number formatting and the icon.
                    val cardBrand = CreditCardBrands.brandFromName(detail.cardData.name)

                    // The title template receives the brand name looked up with the Context. When
                    // the brand has no icon, the generic card drawable is used, so a card row
                    // always shows an icon.
                    AutoDebitDataCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        entityTitle = getString(
                            StringResourceIds.auto_debit_card_title,
                            CreditCardBrands.getBrandName(
                                this@with,
                                cardBrand
                            )
                        ),
                        entityNumber = CreditCardBrands.formatCardNumber(
                            cardBrand,
                            detail.number
                        ),
                        iconRes = CreditCardBrands.getIconResOrNull(cardBrand)
                            ?: DrawableIds.ic_card_default
                    )
                }

                // Bank accounts show no icon. A null bank name becomes an empty string, so the
                // title template still receives an argument.
                PaymentMethodType.CBU_METHOD -> {
                    val detail =
                        PaymentCaseUtils.toCbuDetail(paymentMethodCase.paymentMethodCase)

                    // The account number goes into the same account-number template that wallets
                    // use.
                    AutoDebitDataCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        entityTitle = stringResource(
                            StringResourceIds.auto_debit_bank_title, detail.bank.name
                                ?: ""
                        ),
                        entityNumber = stringResource(
                            StringResourceIds.auto_debit_account_number,
                            detail.number
                        ),
                        iconRes = null
                    )
                }

                // The wallet name is lowercased and then passed to capitalizeWords before it fills
                // the wallet title template.
                PaymentMethodType.CVU_METHOD -> {
                    val detail =
                        PaymentCaseUtils.toCvuDetail(paymentMethodCase.paymentMethodCase)
                    AutoDebitDataCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        entityTitle = stringResource(
                            StringResourceIds.auto_debit_wallet_title,
                            detail.wallet.name.lowercase().capitalizeWords()
                        ),
                        entityNumber = stringResource(
                            StringResourceIds.auto_debit_account_number,
                            detail.number
                        ),
                        iconRes = null
                    )
                }

                // An unknown method is drawn through the card path, reading the case as a card
                // detail; unlike the card branch, its card gets 16dp of top padding.
                PaymentMethodType.UNKNOWN -> {
                    val detail =
                        PaymentCaseUtils.toCardDetail(paymentMethodCase.paymentMethodCase)
                    val cardBrand = CreditCardBrands.brandFromName(detail.cardData.name)

                    AutoDebitDataCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 16.dp),
                        entityTitle = getString(
                            StringResourceIds.auto_debit_card_title,
                            CreditCardBrands.getBrandName(
                                this@with,
                                cardBrand
                            )
                        ),
                        entityNumber = CreditCardBrands.formatCardNumber(
                            cardBrand,
                            detail.number
                        ),
                        iconRes = CreditCardBrands.getIconResOrNull(cardBrand)
                            ?: DrawableIds.ic_card_default
                    )
                }
            }

            // The informative note follows the card for every case type and method.
            informativeBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                description = stringResource(StringResourceIds.auto_debit_in_progress_info)
            )
            // The impression sends the note's text resolved with getString, so analytics gets the
            // displayed wording rather than a resource id.
            onAutoDebitEvent(
                AutoDebitEvent.AutoDebitBannerImpression(
                    content = getString(
                        StringResourceIds.auto_debit_in_progress_info
                    )
                )
            )
        }
        // Called after the column, so the loader is hidden once the in-progress content has been
        // composed.
        onScreenAction(ScreenAction.OnHideLoader)
    }

/**
 * Draws a promotional banner built from a BannerItem and reports its impression, or draws nothing
 * when showPromotionalBanner is false. Its link click emits PromotionalBannerClick with both the
 * link label and the whole item, so the receiver can act on the banner's data. Both callers check
 * the item for null before calling.
 */
@Composable
fun AutoDebitPromotionalBanner(
    modifier: Modifier = Modifier,
    banner: BannerItem,
    showPromotionalBanner: Boolean,
    bannerActions: (AutoDebitEvent) -> Unit
) {
    if (showPromotionalBanner) {
        // AEM icons come as a path and are resolved to a full URL; a banner without icon shows
        // none.
        val icon = banner.icon?.src?.let { aemIconUrl(it) }

        // Missing HTML content is displayed as an empty description, while the impression below
        // still sends the original value, which may be null.
        val content = banner.content.html ?: ""

        // Full width is applied before the caller's modifier, so the caller's padding sits inside
        // that width.
        informativeBanner(
            modifier = Modifier.fillMaxWidth().then(modifier),
            imageUrl = icon,
            title = banner.title,
            description = content,
            linkLabel = banner.textlink,
            onLinkClick = {
                bannerActions(
                    AutoDebitEvent.PromotionalBannerClick(
                        link = banner.textlink,
                        bannerItem = banner
                    )
                )
            }
        )
        // The impression is reported only inside the showPromotionalBanner check, so a hidden
        // banner is never counted.
        bannerActions(
            AutoDebitEvent.AutoDebitBannerImpression(
                title = banner.title,
                content = banner.content.html
            )
        )
    }
}

/**
 * Entry point of the screen, driven by the UiState of the auto-debit request. Loading shows the
 * host loader. Success hides it and renders content. Any other state hides the loader and passes
 * the state to OnGenericError. lightBaseActions carries ScreenAction values to the host, and
 * autoDebitActions carries AutoDebitEvent values.
 */
@Composable
fun AutoDebitStartScreen(
    modifier: Modifier = Modifier,
    autoDebitResponse: UiState<AutoDebitScreenUIState>,
    showPromotionalBanner: Boolean,
    lightBaseActions: (ScreenAction) -> Unit,
    autoDebitActions: (AutoDebitEvent) -> Unit
) {
    when (autoDebitResponse) {
        is LoadingState -> {
            // While loading, only the loader is requested and no content is emitted.
            lightBaseActions(ScreenAction.OnShowLoader)
        }
        is SuccessState -> {
            // The loader is hidden before content is chosen; each sub-screen also asks to hide it
            // once it has drawn.
            lightBaseActions(ScreenAction.OnHideLoader)

            val data = autoDebitResponse.data
            // A hard rejection adds an error banner at the top. It is not an alternative branch,
            // so the in-progress, active or empty content still follows beneath it.
            if (data.autoDebitData.rejectedStatus == RejectedStatus.HARD_REJECTION_REASON) {
                // The rejection impression sends the resolved title text as its description.
                autoDebitActions(
                    AutoDebitEvent.RejectedStatusBannerImpression(
                        description = stringResource(
                            StringResourceIds.auto_debit_hard_rejection_title
                        )
                    )
                )
                // The description fills the rejection message template with a call-to-action label
                // taken from another resource, and tapping the banner sends RetryAction.
                AlertBanner(modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 20.dp),
                    alertModel = AlertBannerModel(
                        title = stringResource(StringResourceIds.auto_debit_hard_rejection_title),
                        description = stringResource(
                            StringResourceIds.auto_debit_hard_rejection_message,
                            stringResource(StringResourceIds.portability_thankyoupage_cta)
                        ),
                        styleType = AlertStyle.ERROR
                    ),
                    onClick = {
                        autoDebitActions(AutoDebitEvent.RetryAction)
                    }
                )

            }

            // An in-progress case takes priority over everything else, even when an active payment
            // method exists. A null case compares unequal to IN_PROGRESS and falls to the else
            // branch.
            if (data.autoDebitData.case?.status == PaymentMethodCaseStatus.IN_PROGRESS) {
                AutoDebitInProgressCase(
                    modifier,
                    data.autoDebitData.case,
                    data.bannerItem,
                    showPromotionalBanner,
                    lightBaseActions,
                    autoDebitActions
                )
            } else {
                // Without an in-progress case, a present debit method selects the active screen.
                // That screen still receives the case, so a rejection banner can appear; otherwise
                // the empty screen is used.
                if (data.autoDebitData.paymentMethodDebit != null) {
                    AutoDebitActiveScreen(
                        modifier,
                        data.autoDebitData.paymentMethodDebit,
                        data.autoDebitData.case,
                        lightBaseActions,
                        autoDebitActions
                    )
                } else {
                    // Only the empty screen gets 16dp side and bottom padding ahead of the
                    // caller's modifier; the other branches receive the caller's modifier alone.
                    AutoDebitEmptyScreen(
                        Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp).then(modifier),
                        data.autoDebitData.case,
                        data.bannerItem,
                        showPromotionalBanner, lightBaseActions, autoDebitActions
                    )
                }
            }
        }
        else -> {
            // For any state other than loading or success, the loader is hidden first and then the
            // state itself is passed on as a generic error.
            lightBaseActions(ScreenAction.OnHideLoader)
            lightBaseActions(ScreenAction.OnGenericError(autoDebitResponse))
        }
    }
}


/**
 * Shows an error banner for a case according to its type and reports its impression. It renders
 * for any case it is given, whatever its status. Callers reach it only when a case exists and,
 * through AutoDebitStartScreen, only when that case is not in progress. Unknown types draw and
 * report nothing.
 */
@Composable
fun RejectedAutoDebitBanner(
    modifier: Modifier = Modifier,
    paymentMethodCase: AutoDebitPaymentMethodCase,
    onAutoDebitEvent: (AutoDebitEvent) -> Unit
) {
    // apply makes the Context the receiver, so this is the Context for describePaymentMethod and
    // getString.
    LocalContext.current.apply {
        when (paymentMethodCase.type) {
            PaymentMethodCaseType.INSERT -> {
                // For an insert rejection, the description is whatever
                // PaymentCaseUtils.describePaymentMethod builds for this case; there is no action
                // and no click handler.
                AlertBanner(
                    modifier,
                    AlertBannerModel(
                        title = stringResource(StringResourceIds.auto_debit_rejected_insert_title),
                        description = PaymentCaseUtils.describePaymentMethod(
                            this,
                            paymentMethodCase
                        ),
                        styleType = AlertStyle.ERROR
                    )
                )
                // The impression mixes forms: the title is a resource id, while the info is the
                // resolved description. describePaymentMethod is called a second time to produce
                // it.
                onAutoDebitEvent(
                    AutoDebitEvent.AutoDebitRejectedBannerImpression(
                        title = StringResourceIds.auto_debit_rejected_insert_title,
                        info = PaymentCaseUtils.describePaymentMethod(this, paymentMethodCase)
                    )
                )
            }

            // An update rejection mirrors the insert one, using the update title.
            PaymentMethodCaseType.UPDATE -> {
                AlertBanner(
                    modifier,
                    AlertBannerModel(
                        title = stringResource(StringResourceIds.auto_debit_rejected_update_title),
                        description = PaymentCaseUtils.describePaymentMethod(
                            this,
                            paymentMethodCase
                        ),
                        styleType = AlertStyle.ERROR
                    )
                )
                onAutoDebitEvent(
                    AutoDebitEvent.AutoDebitRejectedBannerImpression(
                        title = StringResourceIds.auto_debit_rejected_update_title,
                        info = PaymentCaseUtils.describePaymentMethod(this, paymentMethodCase)
                    )
                )
            }

            PaymentMethodCaseType.DELETE -> {
                // A delete rejection uses a fixed message and adds a primary action labelled from
                // resources; the trailing lambda is the banner's click handler.
                AlertBanner(
                    modifier, AlertBannerModel(
                        title = stringResource(StringResourceIds.auto_debit_rejected_delete_title),
                        description = stringResource(StringResourceIds.auto_debit_rejected_delete_message),
                        styleType = AlertStyle.ERROR,
                        primaryAction = BannerAction(
                            VoiceType.EVENT,
                            stringResource(StringResourceIds.auto_debit_rejected_delete_action)
                        )
                    )
                ) {
                    // The contact click reports resource ids for title, message and action rather
                    // than resolved text.
                    onAutoDebitEvent(
                        AutoDebitEvent.ContactClickRejectedBanner(
                            title = StringResourceIds.auto_debit_rejected_delete_title,
                            info = StringResourceIds.auto_debit_rejected_delete_message,
                            actionTitle = StringResourceIds.auto_debit_rejected_delete_action
                        )
                    )
                }
                // Unlike the click event, the impression resolves the message with getString.
                onAutoDebitEvent(
                    AutoDebitEvent.AutoDebitRejectedBannerImpression(
                        title = StringResourceIds.auto_debit_rejected_delete_title,
                        info = getString(
                            StringResourceIds.auto_debit_rejected_delete_message
                        )
                    )
                )
            }

            // An unknown case type shows no banner and sends no event.
            PaymentMethodCaseType.UNKNOWN -> {}
        }
    }
}

/**
 * Shows the method currently set for auto-debit as a card with cancel and change buttons. A
 * rejection banner comes first when a case is present. The when statement handles card, CBU and
 * CVU details, and each branch pairs a data card with AutoDebitButtons. It ends by asking the host
 * to hide the loader.
 */
@Composable
fun AutoDebitActiveScreen(
    modifier: Modifier = Modifier,
    autoDebitDetail: AutoDebitPaymentMethodDetail,
    paymentMethodCase: AutoDebitPaymentMethodCase?,
    lightBaseActions: (ScreenAction) -> Unit,
    autoDebitScreenActions: (AutoDebitEvent) -> Unit
) =
    LocalContext.current.run {
        // Scrolling is applied before the caller's modifier, as in the other sub-screens.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Any case reaching this point is not in progress; the banner picks its content from
            // the case type.
            if (paymentMethodCase != null) {
                RejectedAutoDebitBanner(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
                    paymentMethodCase = paymentMethodCase,
                    onAutoDebitEvent = autoDebitScreenActions
                )
            }

            TitleText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 24.dp),
                text = stringResource(StringResourceIds.auto_debit_active_title)
            )
            when (autoDebitDetail) {
                is CardPaymentMethodDetail -> {
                    // The brand derived from the card data name drives the label, the number
                    // formatting and the icon.
                    val cardBrand = CreditCardBrands.brandFromName(autoDebitDetail.cardData.name)

                    // The same card layout as the in-progress view, with 16dp of top padding below
                    // the title.
                    AutoDebitDataCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 16.dp),
                        entityTitle = getString(
                            StringResourceIds.auto_debit_card_title,
                            CreditCardBrands.getBrandName(
                                this@run,
                                cardBrand
                            )
                        ),
                        entityNumber = CreditCardBrands.formatCardNumber(
                            cardBrand,
                            autoDebitDetail.number
                        ),
                        iconRes = CreditCardBrands.getIconResOrNull(cardBrand)
                            ?: DrawableIds.ic_card_default
                    )
                    // The buttons receive the card data name as the name reported in their events.
                    AutoDebitButtons(autoDebitDetail, autoDebitDetail.cardData.name, autoDebitScreenActions)
                }

                is CbuPaymentMethodDetail -> {
                    // A null bank name becomes an empty argument for the bank title template.
                    AutoDebitDataCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 16.dp),
                        entityTitle = stringResource(
                            StringResourceIds.auto_debit_bank_title, autoDebitDetail.bank.name
                                ?: ""
                        ),
                        entityNumber = stringResource(StringResourceIds.auto_debit_account_number, autoDebitDetail.number),
                        iconRes = null
                    )

                    // The bank name is passed as it is, possibly null, which is why
                    // AutoDebitButtons takes a nullable name.
                    AutoDebitButtons(autoDebitDetail, autoDebitDetail.bank.name, autoDebitScreenActions)
                }

                is CvuPaymentMethodDetail -> {
                    AutoDebitDataCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 16.dp),
                        entityTitle = stringResource(
                            StringResourceIds.auto_debit_wallet_title,
                            autoDebitDetail.wallet.name.lowercase().capitalizeWords()
                        ),
                        entityNumber = stringResource(
                            StringResourceIds.auto_debit_account_number,
                            autoDebitDetail.number
                        ),
                        iconRes = null
                    )
                    // The buttons receive the raw wallet name, not the lowercased and capitalized
                    // form shown in the title.
                    AutoDebitButtons(autoDebitDetail, autoDebitDetail.wallet.name, autoDebitScreenActions)
                }
            }

            // The loader is hidden from inside the column, after the card and buttons.
            lightBaseActions(ScreenAction.OnHideLoader)
        }
    }

/**
 * Draws the cancel and change-method buttons for an active method. Each click sends an event
 * carrying the detail, the given name and the button label. The label is resolved with getString
 * because the click lambdas are not composable, so stringResource cannot be called inside them.
 */
@Composable
fun AutoDebitButtons(
    detail: AutoDebitPaymentMethodDetail,
    detailName: String?,
    onAutoDebitEvent: (AutoDebitEvent) -> Unit
) =
    LocalContext.current.run {
        // Cancel is the primary button, with 20dp side padding, wider than the 16dp used for the
        // cards above.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 12.dp),
            text = stringResource(StringResourceIds.auto_debit_cancel)
        ) {
            onAutoDebitEvent(
                AutoDebitEvent.CancelAutoDebitClick(
                    paymentMethod = detail,
                    brand = detailName,
                    element = getString(StringResourceIds.auto_debit_cancel)
                )
            )
        }
        // The change-method button is secondary and has the only bottom padding, which closes the
        // list.
        SecondaryButton(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 12.dp),
            text = stringResource(StringResourceIds.auto_debit_change_method)
        ) {
            // MethodChangeClick reuses the same detail and name as the cancel event.
            onAutoDebitEvent(
                AutoDebitEvent.MethodChangeClick(
                    paymentMethodDetail = detail,
                    name = detailName,
                    actionTitle = getString(StringResourceIds.auto_debit_change_method)
                )
            )
        }
    }

/**
 * Draws one payment method as an outlined, rounded surface, with an optional icon to the left of a
 * title and number column. iconRes must be a drawable resource id when given; null leaves no space
 * for an icon. Callers pass strings that are already formatted, and nothing is reformatted here.
 */
@Composable
fun AutoDebitDataCard(
    modifier: Modifier = Modifier,
    entityTitle: String,
    entityNumber: String,
    @DrawableRes iconRes: Int? = null
) =
    Surface(
        modifier,
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, AppColors.getPearl())
    ) {
        Row(
            Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an icon there is no image and no end padding, so the text starts at the
            // surface's 16dp inner padding.
            if (iconRes != null) {
                Image(
                    painterResource(iconRes),
                    "",
                    Modifier.padding(end = 12.dp)
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is bold, indigo and start-aligned, on the subtitle style.
                Text(
                    entityTitle,
                    style = AppTypography.typography.subtitle
                        .copy(
                            color = AppColors.getIndigo(),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                )
                // The number sits 4dp below the title in the secondary text colour.
                Text(
                    entityNumber,
                    Modifier.padding(top = 4.dp),
                    style = AppTypography.typography.body.copy(color = AppColors.getSecondaryText())
                )
            }
        }
    }

/**
 * Shows the screen when no method is set for auto-debit. It stacks an optional promotional banner,
 * a rejection banner when a case exists, and then the EmptyAutoDebit prompt to add a method.
 * Content is centred horizontally, and the caller's modifier is applied after scrolling.
 */
@Composable
fun AutoDebitEmptyScreen(
    modifier: Modifier = Modifier,
    paymentMethodCase: AutoDebitPaymentMethodCase?,
    item: BannerItem?,
    showPromotionalBanner: Boolean,
    lightBaseActions: (ScreenAction) -> Unit,
    autoDebitActions: (AutoDebitEvent) -> Unit
) = LocalContext.current.run {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The item is checked for null here; the visibility flag is checked inside the banner.
        if (item != null) {
            AutoDebitPromotionalBanner(
                modifier = Modifier.padding(top = 16.dp),
                banner = item,
                showPromotionalBanner = showPromotionalBanner,
                bannerActions = autoDebitActions
            )
        }

        // A case reaching this point is not in progress, so a past insert, update or delete can
        // still show its banner above the prompt.
        if (paymentMethodCase != null) {
            RejectedAutoDebitBanner(
                modifier = Modifier.padding(top = 16.dp),
                paymentMethodCase = paymentMethodCase,
                onAutoDebitEvent = autoDebitActions
            )
        }
        // The add click reports the subtitle text resolved with getString, the same text the
        // prompt displays.
        EmptyAutoDebit(
            title = stringResource(StringResourceIds.auto_debit_empty_title),
            subtitle = stringResource(id = StringResourceIds.auto_debit_empty_subtitle),
            addAutoDebitClick = {
                autoDebitActions(
                    AutoDebitEvent.EmptyScreenClick(
                        getString(StringResourceIds.auto_debit_empty_subtitle)
                    )
                )
            }
        )

        // The loader is hidden after the empty-state content has been placed in the column.
        lightBaseActions(ScreenAction.OnHideLoader)
    }

}
