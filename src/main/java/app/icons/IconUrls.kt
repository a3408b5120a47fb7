package app.icons


/**
 * Construye la URL completa de un icono alojado en AEM.
 *
 * Antepone el dominio de AEM a [iconString].
 *
 * @param iconString Ruta relativa del icono
 * @return URL completa con protocolo y dominio
 */
fun aemIconUrl(iconString: String): String {
    return "https://assets-cdn.example" + iconString
}

/**
 * Construye la URL completa de un icono alojado en el sitio.
 *
 * Antepone el dominio del sitio a [iconString].
 *
 * @param iconString Ruta relativa del icono
 * @return URL completa con protocolo y dominio
 */
fun siteIconUrl(iconString: String): String {
    // The same rule applies here: iconString is appended directly after the prefix, with nothing
    // added between them.
    return "https://www.portal.example/".dropLast(1) + iconString
}
