package cards

/** The passes (apps a plan or pack frees of data use) that a dashboard card shows by icon. */
enum class CardItem {
    FLOW,
    MUSIC,
    WHATSAPP,
    SOCIAL_NETWORKS,
    VIDEO,
    MAPS,
    SMS,
    TETHERING,
    DISNEY,
    HBO,
    FOOTBALL,
    ADULT,
    STAR,
    PARAMOUNT
}
