package provider

/** A text resolved by the screen, handed to a view model that has no context. */
class StringProvider(val text: String)

/** The processing title the optimization screen is tracked by. */
class ProcessingTextProvider(val text: String)
