/*
 * Binds each notification to an inflated benefit row and sets the row's action button on every
 * bind. The button is shown or hidden on each bind because rows are reused. Both click callbacks
 * get the notification and the row's position at the moment of the tap.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.Notification
import databinding.ItemBenefitBinding
import views.hide
import views.show

/**
 * The benefits of a list: each shows its title and message, and its primary action when it has
 * one. Tapping the card opens its detail, tapping the action runs the action.
 */
class BenefitsAdapter(
    private val notifications: List<Notification>,
    private val onDetailClick: (Notification, Int) -> Unit,
    private val onActionClick: (Notification, Int) -> Unit
) : RecyclerView.Adapter<BenefitsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemBenefitBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemBenefitBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = notifications.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = notifications[position]
        with(holder.binding) {
            benefitTitleText.text = notification.title
            benefitDescriptionText.text = notification.message
            // A notification with no actions and one with actions but no primary action both take
            // the hidden-button branch.
            val action = notification.actions?.primary
            if (action != null) {
                benefitActionButton.text = action.label
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays current if rows move; it is RecyclerView.NO_POSITION (-1) while the row
                // is being removed.
                benefitActionButton.setOnClickListener { onActionClick(notification, holder.bindingAdapterPosition) }
                benefitActionButton.show()
            } else {
                // Hiding the button here keeps a reused row from showing the previous
                // notification's button. The old listener stays attached, but the button cannot be
                // tapped while hidden.
                benefitActionButton.hide()
            }
            root.setOnClickListener { onDetailClick(notification, holder.bindingAdapterPosition) }
        }
    }
}
