/*
 * Renders a scrollable login welcome screen with decorative ellipse images and a logo at the top,
 * a white card of title, description, buttons and a benefits sentence, and a footer with the
 * location and a reCAPTCHA disclaimer. No tap is handled here: every tappable element builds a
 * UiEvent and passes it to the single welcomeLoginActions callback, and most events carry the text
 * or URL the user saw. All blocks are children of one ConstraintLayout. The logo hangs from the
 * top, the card hangs from the logo, the footer is anchored to the bottom, and a spacer is
 * stretched between the card and the footer. The only state the screen keeps is its scroll
 * position.
 */
package ui.event

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.view.login.components.RecaptchaDisclaimer
import ar.com.zalvafen.login.view.theme.LoginWhiteTheme
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import commons.view.components.TextWithHyperlink as textWithHyperlink
import app.model.TextWithHyperlinkModel
import app.model.LinkType
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * location is used twice: it is shown in the footer as typed, and it is compared with a country
 * name to decide whether the help button appears. The caller's modifier is applied to the
 * Scaffold.
 */
@Composable
fun WelcomeLoginScreen(
    modifier: Modifier = Modifier,
    location: String,
    welcomeLoginActions: (UiEvent) -> Unit,
) {
    LoginWhiteTheme(true) {
        // The transparent Scaffold background lets whatever the caller draws behind this screen
        // show through around the ellipses and the card.
        Scaffold(
            modifier = Modifier.then(modifier),
            backgroundColor = Color.Transparent,
        ) {
            // verticalScroll lets the whole column scroll when the logo, card and footer together
            // are taller than the viewport, as with a large font scale.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .background(Color.Transparent),
            ) {
                // Despite its name, the title reference is attached to the Column that holds the
                // whole card, not to the title text. Vertical placement comes from these links,
                // not from the order in which the children are written.
                val (background, logo, title, spacer, footer) = createRefs()

                // Decorative ellipses drawn behind the card
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(background) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                ) {
                    // This nested layout has its own reference scope, so these names cannot clash
                    // with the outer references.
                    val (ellipseTop, illustration) = createRefs()

                    Image(
                        painter = painterResource(R.drawable.ellipse_personal),
                        contentDescription = String(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .constrainAs(ellipseTop) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        contentScale = ContentScale.FillWidth,
                    )
                    // The 140dp top margin and the -40dp offset together draw this ellipse 100dp
                    // below the top. fillMaxSize(0.6F) gives it 60% of the width it receives,
                    // which is 216dp on a 360dp-wide screen.
                    Image(
                        painter = painterResource(R.drawable.ellipse_bottom),
                        contentDescription = String(),
                        modifier = Modifier
                            .offset(y = (-40).dp)
                            .fillMaxSize(fraction = 0.6F)
                            .constrainAs(illustration) {
                                top.linkTo(parent.top, margin = 140.dp)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        contentScale = ContentScale.FillWidth,
                    )
                }

                // Padding comes after size, so the 70dp top and 40dp bottom padding are taken out
                // of the 190dp box. That leaves a 190 by 80dp area into which the drawable is
                // scaled.
                Image(
                    painter = painterResource(R.drawable.personal_logo_white),
                    contentDescription = String(),
                    modifier = Modifier
                        .size(190.dp)
                        .padding(top = 70.dp, bottom = 40.dp)
                        .constrainAs(logo) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                )

                // The card is placed 32dp below the logo's box, then offset up by 40dp, so it
                // appears to overlap the logo's 40dp bottom padding by 8dp. The offset only moves
                // the drawing, so the spacer still measures from the card's unshifted bottom.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .constrainAs(title) {
                            top.linkTo(logo.bottom, margin = 32.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                ) {
                    // This is the Material 2 Card, which takes backgroundColor and elevation
                    // directly rather than colour objects.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .offset(y = (-40).dp),
                        shape = RoundedCornerShape(12.dp),
                        backgroundColor = Color.White,
                        elevation = 6.dp,
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 24.dp, vertical = 34.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The explicit fontSize, textAlign and lineHeight arguments win over
                            // the same properties in the copied style. Only the colour comes from
                            // the copy.
                            Text(
                                stringResource(R.string.login_cross_title),
                                modifier = Modifier.padding(top = 2.dp, bottom = 2.dp),
                                fontSize = 20.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = 28.sp,
                                style = AppTypography.typography.headlineStyle.copy(
                                    color = AppColors.TitleText,
                                ),
                            )
                            Text(
                                stringResource(R.string.login_cross_description),
                                modifier = Modifier.padding(
                                    top = 18.dp,
                                    bottom = 2.dp,
                                ),
                                fontSize = 14.sp,
                                lineHeight = 22.sp,
                                style = AppTypography.typography.bodyStyle.copy(
                                    color = AppColors.BodyText,
                                    textAlign = TextAlign.Center,
                                ),
                            )

                            // stringResource can only be called during composition, so the label
                            // is read here rather than inside onClick. The same string is then
                            // both shown and sent with OnLoginClick, which keeps the two in step.
                            val primaryButtonText = stringResource(R.string.login_cross_primary_button)
                            PrimaryButton(
                                modifier = Modifier.fillMaxWidth().padding(top = 34.dp, bottom = 2.dp),
                                text = primaryButtonText,
                                onClick = {
                                    welcomeLoginActions(UiEvent.OnLoginClick(primaryButtonText))
                                },
                            )

                            // Same pattern as the primary button: the resolved label is reused as
                            // the OnCreateAccountClick payload.
                            val secondaryButtonText = stringResource(R.string.login_cross_secondary_button)
                            SecondaryButton(
                                modifier = Modifier.padding(top = 28.dp, bottom = 2.dp).fillMaxWidth(),
                                textDecoration = TextDecoration.None,
                                text = secondaryButtonText,
                                style = AppTypography.typography.bodyStyle.copy(
                                    fontSize = 16.sp,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 24.sp,
                                ),
                                onClick = {
                                    welcomeLoginActions(UiEvent.OnCreateAccountClick(secondaryButtonText))
                                },
                            )

                            HorizontalDivider(modifier = Modifier.padding(top = 34.dp, bottom = 2.dp))

                            // benefitLink serves three roles: the visible text of the link
                            // segment, its link value, and the payload of OnBenefitClick.
                            val benefitLink = stringResource(R.string.login_cross_benefit_second_part)
                            // The segments are rendered in list order. Only the middle one is
                            // LinkType.Link, and clickableDecoration underlines it.
                            val textWithHyper = listOf(
                                TextWithHyperlinkModel(
                                    LinkType.Normal,
                                    stringResource(R.string.login_cross_benefit_first_part),
                                ),
                                TextWithHyperlinkModel(
                                    LinkType.Link,
                                    benefitLink,
                                    benefitLink,
                                ),
                                TextWithHyperlinkModel(
                                    LinkType.Normal,
                                    stringResource(R.string.login_cross_benefit_third_part),
                                ),
                            )
                            // Both arguments of onTappedText are ignored, so whatever the
                            // component reports, the same OnBenefitClick with benefitLink is sent.
                            textWithHyperlink(
                                modifier = Modifier.padding(top = 34.dp, bottom = 2.dp),
                                textStyle = AppTypography.typography.bodyStyle.copy(
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 22.sp,
                                ),
                                clickableDecoration = TextDecoration.Underline,
                                values = textWithHyper,
                                onTappedText = { _, _ ->
                                    welcomeLoginActions(UiEvent.OnBenefitClick(benefitLink))
                                },
                            )
                            // This is an exact, case-sensitive string comparison. A location
                            // spelled or cased differently from
                            // TelecomCountries.ARGENTINA.countryName hides the help button.
                            if (location == TelecomCountries.ARGENTINA.countryName) {
                                // The label is resolved inside the if, so the resource is only
                                // read when the button is shown. It is also the OnNeedHelpClick
                                // payload.
                                val needHelpText = stringResource(R.string.login_cross_need_help)
                                SecondaryButton(
                                    modifier = Modifier.padding(top = 36.dp, bottom = 2.dp).fillMaxWidth(),
                                    textDecoration = TextDecoration.Underline,
                                    text = needHelpText,
                                    style = AppTypography.typography.bodyStyle.copy(
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 22.sp,
                                    ),
                                    onClick = {
                                        welcomeLoginActions(UiEvent.OnNeedHelpClick(needHelpText))
                                    },
                                )
                            }
                        }
                    }
                }

                // Takes the free space between the card and the footer so the footer stays at the bottom
                Spacer(
                    modifier = Modifier
                        .constrainAs(spacer) {
                            top.linkTo(title.bottom)
                            bottom.linkTo(footer.top)
                            // fillToConstraints makes the spacer's height the distance between the
                            // card's bottom and the footer's top, instead of its own measured
                            // height.
                            height = Dimension.fillToConstraints
                        }
                        .fillMaxWidth(),
                )

                // The bottom padding adds the navigation bar inset to 2dp. With a 48dp navigation
                // bar, the footer sits 50dp above the layout's bottom edge, so the disclaimer is
                // not drawn under the system bar.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(
                            bottom = 2.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
                        )
                        .constrainAs(footer) {
                            // Only the bottom is linked vertically, so the footer's position
                            // depends on the parent's bottom and not on the card.
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                ) {
                    // clip comes before clickable, so the press indication is confined to the 8dp
                    // rounded shape. Only the icon and the location text are tappable, not the
                    // full footer width. OnChangeCountryClick carries no text.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { welcomeLoginActions(UiEvent.OnChangeCountryClick) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The tint recolours the icon to the same LocationText colour as the label
                        // beside it.
                        Image(
                            painter = painterResource(R.drawable.ic_location),
                            contentDescription = String(),
                            modifier = Modifier.background(Color.Transparent),
                            colorFilter = ColorFilter.tint(AppColors.LocationText),
                        )
                        // This is the raw location string passed in, the same value checked
                        // against the country name above.
                        Text(
                            location,
                            modifier = Modifier.padding(start = 4.dp),
                            style = AppTypography.typography.captionStyle.copy(
                                color = AppColors.LocationText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 16.sp,
                            ),
                        )
                    }

                    // The url and the link text from the disclaimer are forwarded unchanged in
                    // OnDisclaimerUrlClicked. Both span styles use LinkText, so the two linked
                    // parts look the same.
                    RecaptchaDisclaimer(
                        modifier = Modifier.padding(top = 12.dp),
                        SpanStyle(color = AppColors.LinkText),
                        SpanStyle(color = AppColors.LinkText),
                        AppTypography.typography.captionStyle.copy(
                            color = AppColors.DisclaimerText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start,
                            lineHeight = 16.sp,
                        ),
                        onLinkClick = { url, textOnClick ->
                            welcomeLoginActions(UiEvent.OnDisclaimerUrlClicked(url, textOnClick))
                        },
                    )
                }
            }
        }
    }
}
