package avatar

/** The avatars of a WiFi profile to choose from. */
typealias AvatarAdapter = adapter.AvatarAdapter
