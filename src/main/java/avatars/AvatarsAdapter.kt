package avatars

import androidx.recyclerview.widget.RecyclerView

/** The adapter of a grid of avatars: any list adapter the WiFi screens hand to the avatars view. */
typealias AvatarsAdapter = RecyclerView.Adapter<*>
