package app.text

object NumberMasker {
    fun maskAllButLast(number:String, count:Int):String {
        // If count exceeds the length the number is returned unmasked; count equal to length also
        // masks nothing.
        return if (count <= number.length) {
            // For "12345678" and count 4 this gives "****5678".
            val mask = "*".repeat(number.length - count) // Replace all but the last `count` digits with '*'
            val lastDigits = number.takeLast(count)
            "$mask$lastDigits"
        } else {
            number
        }
    }
}
