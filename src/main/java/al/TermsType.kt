package al

import ar.com.zalvafen.galnorix.utils.HtmlUtils

/** An extra type's name as the terms service takes it. */
fun String.toTermsType(): String = HtmlUtils.formatTypeName(this)
