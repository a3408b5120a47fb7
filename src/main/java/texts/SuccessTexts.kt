package texts

/** The texts of the WiFi backup success screen that the activity reads from its resources. */
data class SuccessTexts(val buttonGetPassTxt: String)
