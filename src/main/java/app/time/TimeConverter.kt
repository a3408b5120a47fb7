/*
 * Turns a millisecond string into whole minutes by integer division, e.g. "150000" gives "2".
 */
package app.time

object TimeConverter {
  fun millisToMinutes(seconds: String): String {
    val toInt = seconds.toInt()
    val milliseconds = 1_000 * 60
    return (toInt / milliseconds).toString()
  }
}
