/*
 * Shows a title, a description and up to two action buttons for an ActionVoice. Title and
 * description come either from XML attributes at inflation, shown as given, or from the setters,
 * which format the text first. The bind methods set the button labels and click listeners. When
 * the voice has no secondary action, its button is hidden and the actions guideline moves to 0.5
 * instead of 0.94.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ar.com.zalvafen.galnorix.api.model.ActionVoice
import databinding.ViewVoiceWithActionsBinding
import res.StyleableAttrs
import text.toFormattedText
import extensions.invisible

class VoiceWithActionsCustomView : ConstraintLayout {
    private val binding: ViewVoiceWithActionsBinding
    /**
     * Starts null and holds the attributes last passed to the constructor.
     */
    private var pendingAttrs: AttributeSet? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        binding = ViewVoiceWithActionsBinding.inflate(LayoutInflater.from(context), this, true)

        // Reads the attributes passed to this constructor; index 1 is the title and index 0
        // the description.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, StyleableAttrs.VoiceWithActionsCustomView)
            binding.title.text = ta.getString(1)
            binding.description.text = ta.getString(0)
            ta.recycle()
        }

        // Stored only; nothing else reads it.
        pendingAttrs = attrs
    }

    /**
     * Passes the text through toFormattedText, unlike the raw attribute value set in the
     * constructor.
     */
    fun setTitle(title: String) {
        binding.title.text = title.toFormattedText()
    }

    fun setDescription(desc: String) {
        binding.description.text = desc.toFormattedText()
    }

    /**
     * The listener keeps the voice and position given here, so a view reused for another page must
     * be bound again.
     */
    fun bindPrimaryButton(voice: ActionVoice, position: Int, onClick: (ActionVoice, Int) -> Unit) {
        binding.primaryButton.text = voice.actions?.primary?.label
        binding.primaryButton.setOnClickListener {
            onClick(voice, position)
        }
    }

    fun bindSecondaryButton(voice: ActionVoice, onClick: () -> Unit) {
        // Without a secondary action the button is made invisible and the guideline is set to 0.5.
        // Otherwise the guideline is set to 0.94 and the label and listener are attached.
        if (voice.actions?.secondary == null) {
            binding.secondaryButton.invisible()
            (binding.actionsLayout.layoutParams as ConstraintLayout.LayoutParams).guidePercent = 0.5F
        } else {
            (binding.actionsLayout.layoutParams as ConstraintLayout.LayoutParams).guidePercent = 0.94F
            binding.secondaryButton.text = voice.actions?.secondary?.label
            binding.secondaryButton.setOnClickListener {
                onClick()
            }
        }
    }
}
