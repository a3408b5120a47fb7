package ar.com.zalvafen.galnorix.view.catit

import analytics.FieldAnalytics
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText

/**
 * A field of the catit form: required or not, checked against its pattern, showing its error text under the
 * field when the entry fails.
 */
class CatitInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    private var isRequired = false
    private var formValidation: Regex? = null
    @StringRes private var errorResId = 0
    private var analyticsFlow: FieldAnalytics? = null

    fun setup(isRequired: Boolean, formValidation: Regex, @StringRes errorResId: Int, analyticsFlow: FieldAnalytics) {
        this.isRequired = isRequired
        this.formValidation = formValidation
        this.errorResId = errorResId
        this.analyticsFlow = analyticsFlow
    }

    /** Shows the field's error when it is required and empty or does not match its pattern; clears it otherwise. */
    fun validate() {
        val value = text?.toString().orEmpty().trim()
        val valid = if (value.isEmpty()) !isRequired else formValidation?.matches(value) != false
        error = if (valid) null else context.getString(errorResId)
        if (!valid) analyticsFlow?.trackFieldError(context.getString(errorResId))
    }

    fun hasError(): Boolean = error != null
}
