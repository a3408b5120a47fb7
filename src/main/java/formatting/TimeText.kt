package formatting

/** A minute or second count with two digits, e.g. 5 as "05". */
fun Long.toTimeText(): String = TimeFormatter.format(this)
