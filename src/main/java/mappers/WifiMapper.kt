package mappers

import ar.com.zalvafen.galnorix.api.model.DeviceProfiles
import ar.com.zalvafen.galnorix.api.model.ProfileAvatars
import ar.com.zalvafen.galnorix.view.model.Avatar
import ar.com.zalvafen.galnorix.view.model.Profile

/** The modem's profiles and avatars as the WiFi screens show them, the given one selected. */
class WifiMapper {
    fun toProfiles(profiles: DeviceProfiles, selectedId: String?): List<Profile> = profiles.profiles.map {
        Profile(id = it.id, name = it.name, image = it.avatar, selected = selectedId != null && it.id == selectedId)
    }

    fun toAvatars(avatars: ProfileAvatars, selectedId: String?): List<Avatar> = avatars.avatars.map {
        Avatar(id = it.avatarId, image = it.url, selected = it.avatarId == selectedId)
    }
}
