package view.main.components

import ar.com.zalvafen.galnorix.api.model.CopperProducts
import ar.com.zalvafen.galnorix.api.model.Pack

/**
 * Each pack code becomes a Pack with its display name; order and duplicates follow the source
 * packs list.
 */
fun CopperProducts.toPacks(): List<Pack> {
    // Pack code -> display name; unknown codes get an empty name
    val packMap = mapOf(
        "190" to "Disney+ \nEstándar",
        "200" to "Disney+ \nPremium",
        "110" to "HBO",
        "120" to "Fútbol",
        "130" to "HOT",
        "150" to "Paramount+",
        "139" to "Paramount+",
        "180" to "Prime Video",
        "160" to "Universal +",
        "710" to "Pase Whatsapp",
        "711" to "Pase Whatsapp",
        "700" to "Pase Flow",
        "720" to "Pase Social",
        "730" to "Pase Social",
        "760" to "Pase Video",
        "770" to "Pase Wifi Pass"
    )

    // A code missing from packMap gets an empty title rather than being dropped, so the result
    // always has one entry per code.
    return packs.map { hd ->
        Pack(
            code = hd,
            name = packMap[hd] ?: ""
        )
    }
}
