package remote

/** The content service that serves the daily internet onboarding's steps. */
typealias InternetDiaService = app.onboarding.OnboardingService
