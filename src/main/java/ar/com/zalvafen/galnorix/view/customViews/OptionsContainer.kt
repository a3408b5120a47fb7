package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import ar.com.zalvafen.galnorix.view.model.Item

/**
 * The answer options of a question, one radio button each; picking one hands its name and type on.
 */
class OptionsContainer(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {

    fun reset() {
        setOnCheckedChangeListener(null)
        clearCheck()
        removeAllViews()
    }

    fun setItems(items: List<Item>, onSelected: (String, String) -> Unit) {
        items.forEach { item ->
            addView(RadioButton(context).apply {
                id = generateViewId()
                text = item.name
                setOnClickListener { onSelected(item.name, item.type) }
            })
        }
    }
}
