/*
 * Shows an icon and a title taken from XML attributes; text reads the current title back.
 */
package ar.com.zalvafen.galnorix.view.customViews

import app.binding.CardHeaderBinding
import ar.com.zalvafen.galnorix.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

class SocialMediaButton(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    private val binding: CardHeaderBinding =
        CardHeaderBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    val text: String
        get() = binding.title.text.toString()

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.SocialMediaButton)
            .run {
                // A missing icon attribute gives a null drawable, which clears the icon; a missing
                // title clears the text.
                binding.icon.setImageDrawable(getDrawable(R.styleable.SocialMediaButton_text_icon))
                binding.title.text = (getString(R.styleable.SocialMediaButton_text_title))
                recycle()
            }
    }

}
