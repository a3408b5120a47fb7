package domain

/**
 * The home service that the census and catit flows work on, kept between their screens: its id, its name and the
 * name it is tracked under.
 */
data class CensusHomeService(
    val serviceId: String,
    val name: String,
    val analyticsName: String,
)
