/*
 * Renders the roaming fixed-price pack screen. RoamingFixedPricePacksScreen branches on the
 * response state and drives the host's loader, hero and empty/error handling through
 * lightBaseActions. On success with offers, it shows the optional credit, the pack content and an
 * optional info dialog. RoamingFixedPricePacksContent keeps the search text, suggestions, selected
 * countries and displayed offers in remembered state. Typing filters the country list, picking a
 * suggestion adds a pill, tapping a pill removes it, and the displayed offers are re-derived from
 * the full offer list on each composition. User interactions and impressions go upward as
 * PackEvent values; SearchablePillComponent draws each selected country.
 */
package roaming.screens

import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import androidx.compose.ui.graphics.Color
import commons.view.components.CardDialog
import commons.view.components.CustomEditText
import commons.view.components.InformativeBanner
import app.telephony.PlanGroups
import app.offline.ScreenAction
import normalizer.TextNormalizer
import app.packs.components.EmptyPackCard
import app.packs.components.RoamingFixedPricePackComponent
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.ErrorResponse
import app.viewmodel.SuccessState
import ui.components.TitleText
import ui.theme.AppTypography
import ui.theme.Linen as BorderColor
import ui.theme.AppColors.CardBackground as CardBackgroundColor
import ui.theme.AppColors.TitleText as TextPrimaryColor
import ui.theme.AppColors.SubtitleText as TextSecondaryColor
import app.model.MobileService
import app.model.InputModel
import app.packs.PacksUtils
import app.recharge.components.CreditComponent

/**
 * Contenido de packs con precio fijo: buscador de países, países seleccionados y listado de packs
 */
@Composable
fun RoamingFixedPricePacksContent(
    modifier: Modifier = Modifier,
    packFixedPriceDetails: PackFixedPriceDetails,
    mobileService: MobileService,
    isShowCreditModal: Boolean,
    action: (PackEvent) -> Unit
) {
    // The context is captured by the lambdas below to read the no-results string, which is
    // compared against suggestion entries to tell the placeholder apart from a real country.
    val context = LocalContext.current
    val packDetailsText = stringResource(R.string.roaming_pack_details)
    val packDetailsEmptyText = stringResource(R.string.roaming_packs_title)
    // The effect is keyed only on mobileService, so it runs once per service value; later changes
    // to packFixedPriceDetails or isShowCreditModal do not rerun it. It reports the list only for
    // postpaid markets, when there is at least one pack and the credit modal is not showing.
    LaunchedEffect(mobileService) {
        // The effect flattens the packs of every offer, so two offers with 2 and 3 elements give a
        // list of 5.
        val elements = packFixedPriceDetails.offers.flatMap { it.elements }
        if (PlanGroups.postpaidPlans.contains(mobileService.market) && elements.isNotEmpty() && !isShowCreditModal) {
            action(PackEvent.OnListOfPacksShown(elements, packDetailsText))
        }
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // These values are held with remember, not a saveable variant, so they survive recomposition
    // but start empty again when the composable leaves and re-enters composition.
    var searchText by remember { mutableStateOf("") }
    var suggestions by remember { mutableStateOf<List<String>>(emptyList()) }
    var selectedCountries by remember { mutableStateOf<List<String>>(emptyList()) }
    // The initial value is taken only on first composition. When countries is non-null, it is
    // overwritten during composition in the selected or unselected branch below; when countries is
    // null it keeps this initial list.
    var offers by remember { mutableStateOf(packFixedPriceDetails.offers) }
    // This is rebuilt on every recomposition so the field always shows the current searchText.
    val inputModel = InputModel(
        textValue = searchText,
        placeHolder = stringResource(R.string.roaming_search_placeholder)
    )

    LazyColumn(modifier = modifier.padding()) {
        item {
            InformativeBanner(
                modifier = Modifier.padding(
                    top = 25.dp
                ),
                iconRes = R.drawable.ic_banner,
                description = stringResource(R.string.roaming_banner_text),
                onLinkClick = {
                    action(PackEvent.OnBannerClicked)
                }
            )
        }

        // The search field, suggestions and pills exist only when the response carries a country
        // list.
        packFixedPriceDetails.countries?.let { countries ->
            item {
                Column(modifier = Modifier.padding(top = 16.dp)) {

                    Text(
                        text = stringResource(R.string.roaming_search_title),
                        color = TextPrimaryColor,
                        style = AppTypography.subtitle
                    )

                    // Filtra los países por texto normalizado a partir del tercer carácter
                    val onSearch = remember(action, countries, context) {
                        { query: String ->
                            searchText = query
                            // Filtering starts at three characters: "ar" clears the suggestions,
                            // while "arg" reports OnSearchAction and filters. The event is sent on
                            // every keystroke from then on.
                            if (searchText.length > 2) {
                                action(PackEvent.OnSearchAction(searchText))
                                val filteredCountries = mutableListOf<String>()
                                for (country in countries) {
                                    // Both the country and the query go through the same
                                    // normalization before the substring check, and the query is
                                    // normalized again for each country in the loop.
                                    if (TextNormalizer.normalize(country)
                                            .contains(TextNormalizer.normalize(searchText))
                                    ) {
                                        filteredCountries.add(country)
                                    }
                                }
                                // When nothing matches, the list holds a single no-results entry.
                                // onDone and onSelect both refuse to select that entry.
                                suggestions =
                                    if (filteredCountries.isEmpty()) listOf(context.getString(R.string.roaming_search_no_results))
                                    else filteredCountries
                            } else {
                                suggestions = emptyList()
                            }
                        }
                    }

                    // The lambda reads suggestions and selectedCountries through their state
                    // delegates when it is invoked, so it sees current values even though it is
                    // remembered only on context and focusManager.
                    val onDone = remember(context, focusManager) {
                        {
                            // Only the first suggestion is taken. When the list is empty, holds
                            // the placeholder, or the country is already selected, nothing changes
                            // and the typed text stays.
                            if (suggestions.isNotEmpty() &&
                                suggestions.first() != context.getString(R.string.roaming_search_no_results) &&
                                !selectedCountries.contains(suggestions.first())
                            ) {
                                // Building a new list, rather than mutating the old one, is what
                                // changes the state value and triggers recomposition.
                                selectedCountries = selectedCountries + suggestions.first()
                                suggestions = emptyList()
                                searchText = ""
                                // Unlike onSelect, this path clears focus but does not call
                                // keyboardController.hide().
                                focusManager.clearFocus()
                            }
                        }
                    }

                    CustomEditText(
                        inputModel = inputModel,
                        keyboardType = KeyboardType.Text,
                        iconRes = R.drawable.ic_search,
                        onTextChange = onSearch,
                        onDone = onDone
                    )

                }
            }
            // Sugerencias de países según el texto buscado
            if (suggestions.isNotEmpty()) {
                // The suggestions render as their own lazy item directly below the search field.
                item {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        colors = CardDefaults.cardColors(containerColor = CardBackgroundColor),
                        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
                    ) {
                        Column(modifier = Modifier.padding(12.dp)) {
                            suggestions.forEach { country ->
                                val onSelect = remember(country, context, keyboardController, focusManager) {
                                    {
                                        // This is the same guard as onDone, applied to the tapped
                                        // row instead of the first suggestion, so tapping the
                                        // no-results row or an already chosen country does
                                        // nothing.
                                        if (country != context.getString(R.string.roaming_search_no_results) && !selectedCountries.contains(country)) {
                                            selectedCountries = selectedCountries + country
                                            suggestions = emptyList()
                                            searchText = ""
                                            keyboardController?.hide()
                                            focusManager.clearFocus()
                                        }
                                    }
                                }

                                Text(
                                    text = country,
                                    modifier = Modifier
                                        .padding(vertical = 4.dp)
                                        .fillMaxWidth()
                                        .clickable(onClick = onSelect),
                                    color = TextSecondaryColor,
                                    fontSize = 18.sp
                                )
                            }
                        }
                    }
                }
            }
            // Países seleccionados y cantidad de packs disponibles para ellos
            if (selectedCountries.isNotEmpty()) {
                item {
                    // This scroll state lets a long row of pills scroll sideways instead of being
                    // cut off.
                    val scrollState = rememberScrollState()
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier
                                .padding(top = 6.dp)
                                .horizontalScroll(scrollState)
                        ) {
                            selectedCountries.forEach { country ->
                                val onRemove = remember(country, action) {
                                    {
                                        // Removing only updates the local selection and reports
                                        // it. The offers shown are recomputed from the smaller
                                        // selection when this item composes again.
                                        selectedCountries = selectedCountries - country
                                        action(PackEvent.OnRemoveCountrySelected(country))
                                    }
                                }

                                SearchablePillComponent(
                                    modifier = Modifier.padding(
                                        end = 4.dp
                                    ),
                                    text = country,
                                    onClick = onRemove
                                )
                            }
                        }
                        // The offers are always recomputed from the full offer list rather than
                        // the previous filtered result, so removing a country can bring packs
                        // back. Writing offers here changes the state read by the pack list below.
                        offers = PacksUtils.filterOffersByCountries(packFixedPriceDetails.offers, selectedCountries)
                        // This count is shown in the heading for the current selection.
                        val pageCount = PacksUtils.countElements(offers)

                        Text(
                            text = stringResource(R.string.roaming_packs_count, pageCount),
                            modifier = Modifier.padding(top = 24.dp),
                            color = TextPrimaryColor,
                            style = AppTypography.subtitle
                        )
                        // The message form follows the selection size: one country uses the
                        // singular text, and two or more use the plural text.
                        if (offers.isEmpty()) {
                            val infoText = if (selectedCountries.size == 1) {
                                stringResource(R.string.roaming_no_packs_country)
                            } else {
                                stringResource(R.string.roaming_no_packs_countries)
                            }
                            // This call sits directly in composition, not in an effect, so it runs
                            // on every composition of this item while the filtered result is
                            // empty. The names are joined with the default separator, for example
                            // ["Chile", "Peru"] becomes "Chile, Peru".
                            action(
                                PackEvent.OnEmptyCardCountrySelected(
                                    infoText,
                                    selectedCountries.joinToString()
                                )
                            )
                            InformativeBanner(
                                modifier = Modifier.padding(
                                    top = 16.dp,
                                    bottom = 8.dp
                                ),
                                iconRes = R.drawable.ic_info,
                                description = infoText
                            )
                        }
                    }
                }

            } else {
                // With no selection, the full offer list is shown again.
                offers = packFixedPriceDetails.offers
            }
        }

        // Each offer produces one header item followed by one lazy item per pack.
        offers.forEach { offer ->
            // Separador y título de la oferta, si tiene
            item {
                Spacer(modifier = Modifier.height(16.dp))
                // An offer without a title still gets the 16dp spacer, so groups stay visually
                // separated.
                if (offer.title != null) {
                    TitleText(
                        modifier = Modifier.padding(
                            bottom = 8.dp
                        ),
                        text = offer.title
                    )
                }
            }

            val items = offer.elements
            // Each pack click sends the pack with both resource strings captured at the top of the
            // content.
            this.items(items) { item: PackFixedPriceDetail ->
                RoamingFixedPricePackComponent(
                    pack = item,
                    onClick = {
                        action(PackEvent.OnSelectedPack(item, packDetailsEmptyText, packDetailsText))
                    }
                )
            }
        }
    }
}

/**
 * Pantalla de packs con precio fijo según el estado de la respuesta de roaming
 */
@Composable
fun RoamingFixedPricePacksScreen(
    modifier: Modifier = Modifier,
    roamingPacksState: RoamingFixedPricePacksUiState,
    mobileService: MobileService,
    onShowCredit: (String) -> Unit,
    lightBaseActions: (ScreenAction) -> Unit,
    onRoamingPackScreenAction: (PackEvent) -> Unit
) {

    val context = LocalContext.current

    // Only the success branch renders pack content. Loading and error branches just signal the
    // host through lightBaseActions.
    when (val uiState = roamingPacksState.roamingPackResponse) {
        is LoadingState -> {
            // Nothing is drawn while loading; the host is only asked to show its loader.
            lightBaseActions(
                ScreenAction.OnShowLoader
            )
        }

        is BasicEmptyResponse -> {
            // These lightBaseActions calls run on every composition of this branch. OnEmpty and
            // OnEmptyCardShown are wrapped in LaunchedEffect keyed on uiState, so they fire once
            // per state object.
            lightBaseActions(ScreenAction.OnHideHero)
            EmptyPackCard(
                Modifier.padding(
                    vertical = 24.dp
                )
            )
            lightBaseActions(
                ScreenAction.OnHideLoader
            )
            LaunchedEffect(uiState) {
                lightBaseActions(ScreenAction.OnEmpty)
            }
            val title = context.getString(R.string.roaming_empty_packs_title)
            LaunchedEffect(uiState) { onRoamingPackScreenAction(PackEvent.OnEmptyCardShown(title)) }
        }

        is BusinessErrorResponse, is ErrorResponse -> {
            // Both error kinds pass the state itself to the host and hide the loader, without
            // rendering anything here.
            lightBaseActions(ScreenAction.OnGenericError(uiState))
            lightBaseActions(
                ScreenAction.OnHideLoader
            )
        }

        is SuccessState -> {
            val fixedPricePackDetails = uiState.data
            // A success with no offers is treated like the empty response: the hero is hidden, the
            // empty card is shown, and OnEmptyCardShown is reported once per state.
            if (fixedPricePackDetails.offers.isNotEmpty()) {
                Column {
                    // A null wallet skips the credit row. onShowCredit is called during
                    // composition, so it repeats on each recomposition of this column.
                    fixedPricePackDetails.wallet?.let { panel ->
                        val credit = panel.credit.formatted
                        CreditComponent(
                            creditAmount = credit,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 14.dp),
                        )
                        onShowCredit(credit)
                    }
                    // The screen's modifier is applied to the content, not to the surrounding
                    // Column, with 16dp horizontal padding added.
                    RoamingFixedPricePacksContent(
                        modifier = modifier.padding(horizontal = 16.dp),
                        packFixedPriceDetails = fixedPricePackDetails,
                        mobileService = mobileService,
                        isShowCreditModal = roamingPacksState.showRoamingModal,
                        action = onRoamingPackScreenAction
                    )

                    // The dialog is drawn on top of the content. The same flag is passed to the
                    // content so the list-shown event is skipped while it is open.
                    if (roamingPacksState.showRoamingModal) {
                        val packDetailsText = stringResource(R.string.roaming_packs_title)
                        val infoTitle = stringResource(R.string.roaming_modal_info_title)
                        val createBodyToShow = stringResource(R.string.roaming_modal_content)

                        CardDialog(
                            title = infoTitle,
                            subtitle = createBodyToShow,
                            showCloseIcon = true,
                            onDismissRequest = {
                                val title = context.getString(R.string.roaming_packs_title)
                                val subtitle = context.getString(R.string.roaming_modal_close)
                                onRoamingPackScreenAction(PackEvent.OnCloseButtonClicked(title, subtitle))
                            },
                            onPrimaryAction = {
                                roamingPacksState.selectedPack?.let {
                                    // The primary button emits an event only when a pack is
                                    // selected; with selectedPack null the click does nothing.
                                    val infoTitle = context.getString(R.string.roaming_packs_title)
                                    onRoamingPackScreenAction(PackEvent.OnContinueDialogButtonClicked(infoTitle, it))
                                }
                            },
                            onSecondaryAction = {
                                val packs = context.getString(R.string.roaming_packs_title)
                                val contactInfo = context.getString(R.string.roaming_modal_exit)
                                onRoamingPackScreenAction(
                                    PackEvent.OnCancelDialogButtonClicked(
                                        packs,
                                        contactInfo
                                    )
                                )
                            }
                        )
                    }
                }
            } else {
                lightBaseActions(
                    ScreenAction.OnHideHero
                )
                EmptyPackCard(
                    Modifier.padding(
                        vertical = 24.dp
                    )
                )
                val title = context.getString(R.string.roaming_empty_packs_title)
                LaunchedEffect(uiState) { onRoamingPackScreenAction(PackEvent.OnEmptyCardShown(title)) }
            }
            // After either success branch the loader is hidden, and OnEmpty is sent once per
            // uiState, even when offers are shown.
            lightBaseActions(ScreenAction.OnHideLoader)
            LaunchedEffect(uiState) {
                lightBaseActions(ScreenAction.OnEmpty)
            }
        }
    }
}

/**
 * Pill clickeable con un texto y un ícono a la derecha
 */
@Composable
fun SearchablePillComponent(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The clip is placed before clickable so the press ripple stays within the 16dp rounded
    // corners, while the card itself is drawn with a 20dp shape.
    Card(
        modifier = modifier
            .height(
                32.dp
            )
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = { onClick() }),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(1.dp, BorderColor)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = AppTypography.body
            )
            // The close icon has no click handler of its own; a tap anywhere on the pill triggers
            // onClick.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 8.dp)
            )
        }
    }
}
