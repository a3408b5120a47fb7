package header

/** What the prepaid line's header shows: the screen's title, the line's number and its plan. */
class HeaderData private constructor(val title: String, val lineNumber: String, val planName: String) {

    class Builder {
        private var title = ""
        private var lineNumber = ""
        private var planName = ""

        fun title(title: String) = apply { this.title = title }
        fun lineNumber(lineNumber: String) = apply { this.lineNumber = lineNumber }
        fun planName(planName: String) = apply { this.planName = planName }
        fun build() = HeaderData(title, lineNumber, planName)
    }
}
