/*
 * Base for analytics events, carrying a name and a parameter Bundle that subclasses fill through
 * the truncating, sanitizing put helpers.
 */
package analytics5

import android.os.Bundle

abstract class AnalyticsEvent(
    val eventName: String,
    val params: Bundle = Bundle()
) {

    protected fun Bundle.putStringForAnalytics(key:String?, value:String?){
        if(value != null){
            var transformedValue = value
            // Truncation happens before sanitizing, so a 150-character value keeps its first 99
            // characters and may shrink further once tags are removed; a null value leaves the key
            // unset.
            if (PARAM_LIMIT < transformedValue.length) transformedValue = transformedValue.substring(0, PARAM_LIMIT)
            this.putString(key, AccountIdTransformer.sanitizeValue(transformedValue))
        }
    }

    /**
     * The JvmName is needed because the extension and this overload would otherwise have the same
     * JVM signature.
     */
    @JvmName("putStringForAnalyticsIn")
    protected fun putStringForAnalytics(bundle: Bundle, key: String?, value: String?) = bundle.putStringForAnalytics(key, value)

    private companion object {
        private const val PARAM_LIMIT = 99
    }
}
