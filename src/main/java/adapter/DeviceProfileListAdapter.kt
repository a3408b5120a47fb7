/*
 * Builds each row in code as a single padded TextView instead of inflating a layout. Each bind
 * writes the device's label and a new click listener onto the recycled view.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.ConnectedDeviceInfo

/** The devices of a WiFi profile, one a row with its name and type; a tap hands the device on. */
class DeviceProfileListAdapter(
    private val originalList: List<ConnectedDeviceInfo>,
    private val onItemClick: (ConnectedDeviceInfo) -> Unit,
) : RecyclerView.Adapter<DeviceProfileListAdapter.DeviceViewHolder>() {

    override fun getItemCount(): Int = originalList.size

    /**
     * The row is created without XML, so the holder needs no view lookups.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DeviceViewHolder(TextView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // These padding values are raw pixels, not dp, so the row's spacing changes with screen
        // density.
        setPadding(16, 24, 16, 24)
    })

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = originalList[position]
        // For a device with name N and a type labelled T, the row reads "N · T".
        holder.label.text = "${device.name} · ${device.type.label}"
        // The listener is replaced on each bind, so a recycled row reports the device now bound to
        // it.
        holder.label.setOnClickListener { onItemClick(device) }
    }

    class DeviceViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
