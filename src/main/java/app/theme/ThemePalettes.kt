/*
 * Holds three fixed onboarding carousels and hands them out by name. Each carousel has five pages,
 * and each page pairs an image with a title and a description resource. The lists are built once,
 * when the object is first accessed, so every call returns the same CarouselContent instances.
 */
package app.theme

import app.model.CarouselContent
import app.model.OnboardingPage
import app.res.DrawableIds
import app.res.StringResourceIds

object ThemePalettes {

    /**
     * Fallback carousel that schemeFor returns for any name other than "UY", including null.
     */
    private val defaultScheme = CarouselContent(
        listOf(
            OnboardingPage(DrawableIds.onboardingImage1, StringResourceIds.onboardingTitle1, StringResourceIds.onboardingDescription1),
            OnboardingPage(DrawableIds.onboardingImage2, StringResourceIds.onboardingTitle2, StringResourceIds.onboardingDescription2),
            OnboardingPage(DrawableIds.onboardingImage3, StringResourceIds.onboardingTitle3, StringResourceIds.onboardingDescription3),
            OnboardingPage(DrawableIds.onboardingImage4, StringResourceIds.onboardingTitle4, StringResourceIds.onboardingDescription4),
            OnboardingPage(DrawableIds.onboardingImage5, StringResourceIds.onboardingTitle5, StringResourceIds.onboardingDescription5),
        )
    )

    /**
     * Selected only when the name is exactly "UY".
     */
    private val uyScheme = CarouselContent(
        listOf(
            OnboardingPage(DrawableIds.onboardingUyImage1, StringResourceIds.onboardingUyTitle1, StringResourceIds.onboardingUyDescription1),
            OnboardingPage(DrawableIds.onboardingUyImage2, StringResourceIds.onboardingUyTitle2, StringResourceIds.onboardingUyDescription2),
            OnboardingPage(DrawableIds.onboardingUyImage3, StringResourceIds.onboardingUyTitle3, StringResourceIds.onboardingUyDescription3),
            OnboardingPage(DrawableIds.onboardingUyImage4, StringResourceIds.onboardingUyTitle4, StringResourceIds.onboardingUyDescription4),
            OnboardingPage(DrawableIds.onboardingUyImage5, StringResourceIds.onboardingUyTitle5, StringResourceIds.onboardingUyDescription5),
        )
    )

    /**
     * Not reachable through schemeFor; it is returned only by getAlternateScheme.
     */
    private val alternateScheme = CarouselContent(
        listOf(
            OnboardingPage(DrawableIds.onboardingAlternateImage1, StringResourceIds.onboardingAlternateTitle1, StringResourceIds.onboardingAlternateDescription1),
            OnboardingPage(DrawableIds.onboardingAlternateImage2, StringResourceIds.onboardingAlternateTitle2, StringResourceIds.onboardingAlternateDescription2),
            OnboardingPage(DrawableIds.onboardingAlternateImage3, StringResourceIds.onboardingAlternateTitle3, StringResourceIds.onboardingAlternateDescription3),
            OnboardingPage(DrawableIds.onboardingAlternateImage4, StringResourceIds.onboardingAlternateTitle4, StringResourceIds.onboardingAlternateDescription4),
            OnboardingPage(DrawableIds.onboardingAlternateImage5, StringResourceIds.onboardingAlternateTitle5, StringResourceIds.onboardingAlternateDescription5),
        )
    )

    /**
     * Uses a case-sensitive == comparison, so "uy", " UY" and null all fall through to
     * defaultScheme. For example, schemeFor("UY") returns uyScheme and schemeFor("AR") returns
     * defaultScheme.
     */
    fun schemeFor(name: String?): CarouselContent =
        if (name == "UY") uyScheme else defaultScheme

    fun getAlternateScheme(): CarouselContent = alternateScheme
}
