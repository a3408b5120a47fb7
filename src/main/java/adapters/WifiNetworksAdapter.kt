/*
 * Builds one card per network entirely in code. Each card has a title row that opens or closes its
 * details, a password shown or hidden, an optional enabled switch, and edit and share buttons.
 * With band steering, each card also has a radio button for the unified network. Every user action
 * is reported to onChange as a ChangeListener value. The enabled switch changes the Network right
 * away, and the modem's refusal undoes that change through a callback carried by the event. The
 * unified choice is held by the adapter and shared by all cards.
 */
package adapters

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.Network
import ar.com.zalvafen.galnorix.view.model.ChangeListener

/**
 * The modem's networks, one card each: its name and band (a tap opens or closes its details), its password
 * (shown or hidden), its switch when it has one, and its edit and share actions. With band steering each
 * card offers its network for the unified configuration.
 */
class WifiNetworksAdapter(
    private val context: Context,
    private val networks: List<Network>,
    private val bandSteering: Boolean,
    private val onChange: (ChangeListener) -> Unit
) : RecyclerView.Adapter<WifiNetworksAdapter.NetworkViewHolder>() {

    /**
     * There is one choice for the whole list. Each card compares its own network with this value
     * when it is bound.
     */
    private var unifiedSelected: Network? = null

    override fun getItemCount() = networks.size

    /**
     * Each holder builds its own views, so no layout is inflated and parent is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NetworkViewHolder(context)

    override fun onBindViewHolder(holder: NetworkViewHolder, position: Int) = holder.bind(networks[position])

    /**
     * The holder is an inner class so it can read and set unifiedSelected and call
     * notifyDataSetChanged.
     */
    inner class NetworkViewHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val card = itemView as LinearLayout
        private val title = TextView(context).apply { textSize = 18f }
        private val details = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        private val password = TextView(context)
        private val passwordToggle = Button(context)
        private val enabled = Switch(context).apply { text = context.getString(R.string.wifi_network_enabled) }
        private val edit = Button(context).apply { text = context.getString(R.string.wifi_admin_edit) }
        private val share = Button(context).apply { text = context.getString(R.string.wifi_share_information) }
        private val unified = RadioButton(context).apply { text = context.getString(R.string.wifi_use_network) }

        init {
            card.orientation = LinearLayout.VERTICAL
            card.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            card.setPadding(0, 24, 0, 24)
            // The details block holds password, toggle, switch, edit, share and unified, in that
            // order, below the title.
            listOf(password, passwordToggle, enabled, edit, share, unified).forEach(details::addView)
            card.addView(title)
            card.addView(details)
        }

        fun bind(network: Network) {
            title.text = "${network.name} · ${network.band}"
            title.setOnClickListener {
                // collapsed is true when this tap hides the details. ArrowClick receives that
                // value.
                val collapsed = details.visibility == View.VISIBLE
                details.visibility = if (collapsed) View.GONE else View.VISIBLE
                onChange(ChangeListener.ArrowClick(collapsed))
            }
            password.text = network.password
            // Every bind starts with the password hidden, whatever the previous card showed.
            showPassword(false)
            passwordToggle.setOnClickListener {
                // shown describes the state before the tap. For example, when the password was
                // visible, it is now hidden and HidePasswordClick is sent.
                val shown = password.transformationMethod != PasswordTransformationMethod.getInstance()
                showPassword(!shown)
                onChange(if (shown) ChangeListener.HidePasswordClick(network) else ChangeListener.ShowPasswordClick(network))
            }
            enabled.visibility = if (network.showSwitch) View.VISIBLE else View.GONE
            // The old listener is removed before isChecked is set. Otherwise setting the value
            // would fire the listener of the card's previous network as if the user had toggled
            // it.
            enabled.setOnCheckedChangeListener(null)
            enabled.isChecked = network.isEnabled
            // The Network is updated as soon as the switch moves. The lambda given to
            // EnabledChange is how a refusal brings the switch back.
            enabled.setOnCheckedChangeListener { switch, checked ->
                network.isEnabled = checked
                onChange(ChangeListener.EnabledChange(network) {
                    // the modem refused: the switch goes back, without asking again
                    network.isEnabled = !checked
                    // This clears the listener, flips the switch back and binds again. bind
                    // reinstalls the listener, so the revert is never reported as a new change.
                    enabled.setOnCheckedChangeListener(null)
                    enabled.isChecked = !checked
                    bind(network)
                })
            }
            edit.setOnClickListener { onChange(ChangeListener.EditClick(network)) }
            share.setOnClickListener { onChange(ChangeListener.ShareInformation(network)) }
            unified.visibility = if (bandSteering) View.VISIBLE else View.GONE
            unified.isChecked = network == unifiedSelected
            // Setting unifiedSelected and then calling notifyDataSetChanged rebinds every card, so
            // only this network's radio button stays checked.
            unified.setOnClickListener {
                unifiedSelected = network
                notifyDataSetChanged()
                onChange(ChangeListener.UnifiedClick(network))
            }
        }

        // The same transformation instances are compared in passwordToggle's click handler to tell
        // whether the password is shown.
        private fun showPassword(shown: Boolean) {
            password.transformationMethod = if (shown) SingleLineTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            passwordToggle.text = context.getString(if (shown) R.string.wifi_hide_password else R.string.wifi_show_password)
        }
    }
}
