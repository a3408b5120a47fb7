package texts

/** The texts of the WiFi backup line selection that the activity reads from its resources. */
data class BenefitLinesTexts(val textTitle: String, val buttonContinueText: String)
