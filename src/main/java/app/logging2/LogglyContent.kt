/*
 * Holds module, device id and user name for a log entry and turns them into JSON with the
 * annotated key names.
 */
package app.logging2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class LogglyContent(
  @SerializedName("module")
  val module: String,
  @SerializedName("deviceId")
  val deviceId: String,
  @SerializedName("userName")
  val userName: String,
) {
  fun toJson2(): String = Gson().toJson(this)
}
