/*
 * One log event with a required request id and category, plus optional text, tag, error and
 * context.
 */
package com.zendalix.mobile.core.loggly.model

data class LogglyEvent(
    val xReqId: String,
    val category: String,
    val content: String? = null,
    val tag: String? = null,
    val error: ErrorLog? = null,
    val context: ContextLog? = null,
)
