package repository

/** Reads the daily internet onboarding's steps from the content service. */
typealias InternetDiaRepository = onboarding.OnboardingRepositoryImpl
