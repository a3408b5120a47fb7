/*
 * Builds the two options of a yes/no radio selector from string resources: the yes option carries
 * true and the no option false as data, and neither starts selected.
 */
package app.ralrorio

import android.content.Context
import ar.com.zalvafen.login.R
import ui.radiobutton.RadioButtonUIModel

class RalroRioOptions {

    companion object {
        /**
         * Labels are resolved from the given context on each call, so every call returns a new
         * list.
         */
        fun buildOptions(context: Context): List<RadioButtonUIModel<Boolean>> = listOf(
            RadioButtonUIModel(
                label = context.getString(R.string.remember_selector_yes),
                selected = false,
                data = true
            ),
            RadioButtonUIModel(
                label = context.getString(R.string.remember_selector_no),
                selected = false,
                data = false
            )
        )
    }
}
