/*
 * Holds one country's flag rules, string resources, prospect activity, analytics currency and
 * cancellation URL.
 */
package tallevik

import androidx.appcompat.app.AppCompatActivity

data class CountryConfiguration(
    val ruleConfig: RuleConfig,
    val stringResources: CountryStringResources,
    val prospectActivityClass: Class<out AppCompatActivity>,
    val defaultAnalyticsCurrency: String,
    val accountCancellationURL: String
)
