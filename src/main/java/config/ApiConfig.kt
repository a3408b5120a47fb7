package config

/** The names that the separation of the WiFi networks is tracked under. */
class ApiConfig(val screenName: String = "separar redes", val flow: String = "mi wifi")
