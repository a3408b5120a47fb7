package wk

import ar.com.zalvafen.galnorix.R

/** The attributes that the commons' custom views read from their layouts. */
object Styleable {
    val CardDescriptionCustomView: IntArray get() = R.styleable.CardDescriptionCustomView
    val title: Int get() = R.styleable.CardDescriptionCustomView_cdcv_title
    val description: Int get() = R.styleable.CardDescriptionCustomView_cdcv_description
    val buttonText: Int get() = R.styleable.CardDescriptionCustomView_cdcv_buttonText
    val verticalLineVisible: Int get() = R.styleable.CardDescriptionCustomView_cdcv_verticalLineVisible
}
