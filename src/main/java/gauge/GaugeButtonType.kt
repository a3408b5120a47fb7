package gauge

/**
 * The home services a dashboard gauge button stands for; the detail screens receive it by name.
 */
enum class GaugeButtonType {
    INTERNET, TV, PHONE
}
