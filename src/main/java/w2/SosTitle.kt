package w2

/** The title of the SOS purchase screen, the screen name its events carry. */
class SosTitle(val value: String)
