package mapping

import java.sql.Timestamp

abstract class ExpirationPolicy {
    companion object {
        /**
         * Treats a millisecond timestamp as expired when it is null or more than 24 hours
         * (86,400,000 ms) older than now.
         */
        private const val MAX_TIME: Long = 24 * 60 * 60 * 1000

        fun isExpired(timestamp: Long?): Boolean {
            val currentTime = Timestamp(System.currentTimeMillis()).time
            return timestamp == null || (currentTime - timestamp) > MAX_TIME
        }
    }
}
