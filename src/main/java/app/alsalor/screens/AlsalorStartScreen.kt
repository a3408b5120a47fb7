/*
 * Renders a plan-selection screen that either lists plans behind a row of selectable pills or
 * falls back to an empty state, and reports every user action and impression through one event
 * callback. AlsalorStartScreen picks the branch. AlsalorScreen keeps the selected plan in
 * remembered state, and the card, banners, feature lists and terms link below the pills all read
 * that one selection. Tracking events fire from LaunchedEffect blocks keyed on the value they
 * describe, so they repeat only when that key changes. FeatureDetail and FeatureDetailTextLine lay
 * out a plan's feature lists as cards of title and description rows.
 */
package app.alsalor.screens

import app.model.PostLogin
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.Feature
import ar.com.zalvafen.galnorix.api.model.MetricsAlsalor
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanType
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import androidx.compose.foundation.clickable
import commons.view.components.SelectablePillComponent
import commons.view.components.EmptyStateScreen
import commons.view.components.InformativeBanner
import app.res.DrawableIds
import app.res.StringResourceIds
import alsalor.AlsalorEvent
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Draws the plan list and is only reached with a non-empty plans list. A pill tap writes
 * currentPlan, which recomposes every block below the row that reads currentPlan.value.
 */
@Composable
private fun AlsalorScreen(
    modifier: Modifier = Modifier,
    showEmptyState: Boolean,
    hideBanner: Boolean = false,
    plans: List<AlsalorPlan>,
    alsalorStatus: AlsalorStatus? = null,
    postLogin: PostLogin,
    metricsAlsalor: MetricsAlsalor? = null,
    onEvent: (AlsalorEvent) -> Unit,
) {
    val context = LocalContext.current

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
            .then(modifier),
    ) {
        // Preselect the best deal, falling back to the first plan
        val currentPlan = remember { mutableStateOf(plans.firstOrNull { it.planType == AlsalorPlanType.BEST_DEAL } ?: plans.first()) }

        // Keyed on metricsAlsalor only. The screen view is tracked when metrics first become
        // non-null or change, not when the user picks another pill. It reports the plan selected
        // at that moment.
        LaunchedEffect(metricsAlsalor) {
            metricsAlsalor?.let {
                // A null planTypeDescription is sent as an empty string, the same fallback the
                // other plan events in this screen use.
                onEvent(
                    AlsalorEvent.OnAlsalorTrackScreenView(
                        currentPlan.value,
                        currentPlan.value.planTypeDescription ?: "",
                        it
                    )
                )
            }
        }

        // Lazy, so pills beyond the visible width are composed only when scrolled into view.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            userScrollEnabled = true,
        ) {
            // Selection compares ids rather than objects, so any plan whose id equals the selected
            // one is drawn as selected. Tapping a pill only replaces currentPlan and sends no
            // event of its own.
            items(plans) { plan ->
                SelectablePillComponent(
                    modifier = Modifier,
                    onPillClicked = {
                        currentPlan.value = plan
                    },
                    selected = plan.id == currentPlan.value.id,
                    title = plan.planTypeDescription ?: "",
                )
            }
        }

        // The status banner takes precedence: when alsalorStatus carries a banner, the informative
        // message is not drawn even if showEmptyState is true. A null status counts as having no
        // banner.
        if (alsalorStatus?.banner != null) {
            // The lock-banner impression reads the selected plan's description when the callback
            // runs, so it follows later pill taps.
            PlanBannerComponent(
                modifier = Modifier.padding(top = 16.dp),
                postLogin = postLogin,
                status = alsalorStatus,
                onDescriptionClick = { message ->
                    onEvent(AlsalorEvent.OnAlsalorTrackLockBannerImpression(message, currentPlan.value.planTypeDescription))
                },
                onActionClick = { element, message ->
                    onEvent(AlsalorEvent.OnAlsalorTrackLockBannerClick(element, message))
                },
            )
        } else if (showEmptyState) {
            InformativeBanner(
                modifier = Modifier.padding(top = 16.dp, bottom = 2.dp),
                iconRes = DrawableIds.infoIcon,
                description = stringResource(StringResourceIds.alsalorInformativeMessage),
            )
        }
        // A null status or a null isAvailableToAlsalor leaves the card enabled; only an explicit
        // false disables it. The click event reads currentPlan at tap time.
        AlsalorPlanCard(
            plan = currentPlan.value,
            enabled = alsalorStatus?.isAvailableToAlsalor ?: true,
            onClick = {
                onEvent(
                    AlsalorEvent.OnAlsalorSelectedPlan(
                        plan = currentPlan.value,
                        screen = currentPlan.value.planTypeDescription ?: "",
                    )
                )
            },
        )

        // Plans without a banner skip both the impression event and the banner view.
        currentPlan.value.banner?.let { banner ->
            val label = banner.content?.plainText ?: ""

            // Logged once each time a plan's banner is shown, not on every recomposition.
            LaunchedEffect(currentPlan.value.id) {
                // label and the description are taken from the composition that started the
                // effect. With the plan id as the only key, new banner text for the same plan id
                // does not log again.
                onEvent(AlsalorEvent.OnAlsalorTrackBannerImpression(label, currentPlan.value.planTypeDescription ?: ""))
            }

            // Title and image may be null here; the description falls back to empty text, the same
            // fallback used for the logged label.
            InformativeBanner(
                modifier = Modifier.padding(top = 16.dp),
                imageUrl = banner.icon?.src,
                title = banner.title,
                description = banner.content?.plainText ?: "",
            )
        }

        // Exclusive features are drawn before the regular list. Each list appears only when
        // non-null, and an empty list still draws a card holding just its title.
        currentPlan.value.exclusiveFeatures?.let {
            FeatureDetail(
                modifier = Modifier.padding(top = 16.dp),
                title = stringResource(StringResourceIds.alsalorExclusiveFeaturesTitle),
                features = it
            )
        }
        currentPlan.value.features?.let {
            FeatureDetail(
                modifier = Modifier.padding(top = 16.dp),
                title = stringResource(StringResourceIds.alsalorFeaturesTitle),
                features = it
            )
        }
        // A plan of type CURRENT gets no terms link; every other plan type shows it.
        if (currentPlan.value.planType != AlsalorPlanType.CURRENT) {
            Text(
                text = stringResource(StringResourceIds.alsalorTermsLink),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp, bottom = 16.dp)
                    .clickable {
                        // The event carries the plan selected at the moment of the tap, not the
                        // one selected when this Text was composed.
                        onEvent(
                            AlsalorEvent.OnAlsalorTermsClick(
                                plan = currentPlan.value,
                                screen = currentPlan.value.planTypeDescription ?: ""
                            )
                        )
                    },
                style = AppTypography.bodyStyle.copy(
                    color = AppColors.link,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}

/**
 * Chooses between the empty-state screen and the plan list. The empty state wins when the status
 * asks for it, or when there are no plans. AlsalorScreen calls
 * plans.first() when no plan is BEST_DEAL, so an empty list must never reach it.
 */
@Composable
fun AlsalorStartScreen(
    modifier: Modifier = Modifier,
    plans: List<AlsalorPlan>,
    alsalorStatus: AlsalorStatus? = null,
    showEmptyState: Boolean = false,
    showBanner: Boolean = false,
    hideBanner: Boolean = false,
    postLogin: PostLogin,
    metricsAlsalor: MetricsAlsalor? = null,
    alsalorActions: (AlsalorEvent) -> Unit,
) {
    // An empty plans list always shows the empty state, so AlsalorScreen never receives one.
    if (alsalorStatus?.showEmptyState == true || plans.isEmpty()) {
        // showEmptyState is passed as hideBanner, and in the empty-state screen it only chooses
        // which title and subtitle pair is shown.
        AlsalorEmptyStateScreen(
            hideBanner = showEmptyState,
            alsalorStatus = alsalorStatus,
            postLogin = postLogin,
            onEvent = alsalorActions,
        )
    } else {
        // Passes showEmptyState on, so a status without a banner can still show the informative
        // message above the plan card.
        AlsalorScreen(
            modifier = modifier,
            showEmptyState = showEmptyState,
            hideBanner = hideBanner,
            plans = plans,
            alsalorStatus = alsalorStatus,
            postLogin = postLogin,
            metricsAlsalor = metricsAlsalor,
            onEvent = alsalorActions
        )
    }
}

/**
 * Draws an optional lock banner, then an empty-state block whose texts depend on hideBanner, and
 * logs one impression keyed on the chosen heading.
 */
@Composable
private fun AlsalorEmptyStateScreen(
    hideBanner: Boolean,
    alsalorStatus: AlsalorStatus? = null,
    postLogin: PostLogin,
    onEvent: (AlsalorEvent) -> Unit,
) {
    // No plan exists in this branch, so the lock-banner impression sends null where AlsalorScreen
    // sends the plan description.
    alsalorStatus?.banner?.let {
        PlanBannerComponent(
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            postLogin = postLogin,
            status = alsalorStatus,
            onDescriptionClick = { message ->
                onEvent(AlsalorEvent.OnAlsalorTrackLockBannerImpression(message, null))
            },
            onActionClick = { element, message ->
                onEvent(AlsalorEvent.OnAlsalorTrackLockBannerClick(element, message))
            },
        )
    }

    // Example: hideBanner true gives alsalorEmptyTitle with alsalorEmptySubtitle; false gives
    // alsalorDefaultEmptyTitle with alsalorDefaultEmptySubtitle. Both values are resource ids, not
    // resolved strings.
    val heading = if (hideBanner) {
        StringResourceIds.alsalorEmptyTitle
    } else {
        StringResourceIds.alsalorDefaultEmptyTitle
    }

    val subHeading = if (hideBanner) {
        StringResourceIds.alsalorEmptySubtitle
    } else {
        StringResourceIds.alsalorDefaultEmptySubtitle
    }

    // The button click event carries the subHeading resource id, the same id used as the button
    // text.
    EmptyStateScreen(
        modifier = Modifier.padding(top = 20.dp),
        iconRes = DrawableIds.alsalorEmptyStateImage,
        titleRes = heading,
        buttonTextRes = subHeading,
        onButtonClick = {
            onEvent(AlsalorEvent.OnAlsalorEmptyStateClick(subHeading))
        },
    )

    // Logged once per display of the empty state, not on every recomposition.
    LaunchedEffect(heading) {
        // Keyed on heading, so flipping hideBanner while this screen stays shown logs a second
        // impression with the other id.
        onEvent(AlsalorEvent.OnAlsalorTrackEmptyStateImpression(heading))
    }
}

@Composable
private fun FeatureDetail(
    modifier: Modifier = Modifier,
    title: String,
    features: List<Feature>,
) {
    // The caller's modifier is chained after the card's own width and height rules, so the top
    // padding callers pass spaces the card from the block above.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(modifier),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
        border = null
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
        ) {
            Text(text = title, style = AppTypography.headlineStyle.copy(fontSize = 18.sp))
            Divider(
                modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
            )
            // A divider follows every feature, the last one included. An empty list leaves only
            // the title and the header divider.
            for (feature in features) {
                FeatureDetailTextLine(
                    modifier = Modifier.padding(vertical = 8.dp),
                    feature = feature
                )
                Divider(
                    modifier = Modifier.padding(vertical = 8.dp),
                )
            }
        }
    }
}

@Composable
private fun FeatureDetailTextLine(
    modifier: Modifier = Modifier,
    feature: Feature
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) makes the Row measure the description first and give the title only the width
        // left over, so a long title is cut with an ellipsis while the description keeps its full
        // width.
        Text(
            text = feature.title,
            modifier = Modifier
                .weight(1f)
                .padding(end = 5.dp),
            overflow = TextOverflow.Ellipsis,
            style = AppTypography.bodyStyle
        )
        // No weight or overflow is set, so the description takes its natural width before the
        // title gets any space.
        Text(text = feature.description, style = AppTypography.captionStyle)
    }
}
