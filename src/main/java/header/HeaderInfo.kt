/*
 * Holds the fixed values of a screen header. The constructor is private, so instances come only
 * from the nested Builder, whose setters each store one value and return the same builder for
 * chaining.
 */
package header

import android.content.Context
import android.text.Spanned
import androidx.annotation.DrawableRes

/** What a census screen's header shows: its title, the home's name and number, its icon and what it holds. */
class HeaderInfo private constructor(
    val title: String,
    val name: String,
    val phoneLine: String,
    @DrawableRes val icon: Int,
    val description: Spanned?,
) {
    /**
     * Any value left unset reaches build as its default: empty strings, icon 0 and a null
     * description.
     */
    class Builder {
        private var title = ""
        private var name = ""
        private var phoneLine = ""
        private var icon = 0
        private var description: Spanned? = null

        fun title(title: String) = apply { this.title = title }
        fun name(name: String) = apply { this.name = name }
        fun phoneLine(phoneLine: String) = apply { this.phoneLine = phoneLine }
        fun icon(@Suppress("UNUSED_PARAMETER") context: Context, @DrawableRes icon: Int) = apply { this.icon = icon }
        fun description(description: Spanned) = apply { this.description = description }
        fun build() = HeaderInfo(title, name, phoneLine, icon, description)
    }
}
