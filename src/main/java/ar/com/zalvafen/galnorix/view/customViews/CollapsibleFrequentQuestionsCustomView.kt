/*
 * Collapsible FAQ card built on BaseCardView: its own layout is inflated unattached and handed to
 * the base card as content, and the base title, divider and elevation are restyled. Callers fill
 * in the question title, a bullet list or a single description, and each of these is shown once it
 * is set. Expanding or collapsing the card reports the base title text to the presenter, which
 * gets its interactor through setUpInteractor.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import bullets.BulletListAdapter
import databinding.CollapsibleFrequentQuestionsBinding
import extensions.show
import interactor.FaqInteractor
import presenter.CollapsibleFrequentQuestionsPresenter
import res.AppColors
import res.AppFonts
import utils.TextFormatter
import widgets.BaseCardView

class CollapsibleFrequentQuestionsCustomView(
    context: Context,
    attrs: AttributeSet?
) : BaseCardView(context, attrs) {

    /**
     * Not attached to this view; setCardContent in init places the root inside the base card.
     */
    private val binding = CollapsibleFrequentQuestionsBinding.inflate(
        LayoutInflater.from(context), this, false
    )
    private var presenter =
        CollapsibleFrequentQuestionsPresenter()

    init {
        // Setup card content
        setCardContent(binding.root)

        // Configure base card appearance
        getBaseBinding().apply {
            // Zero elevation makes the card flat, with no shadow.
            root.elevation = 0f
            titleTextView.apply {
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, AppColors.faqTitleText))
                typeface = ResourcesCompat.getFont(context, AppFonts.regular)
            }
            dividerView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    AppColors.divider
                )
            )
        }
    }

    override fun onExpandChanged(isExpanded: Boolean) {
        if (isExpanded) {
            // Reports the base card's title text as it reads at toggle time, not the
            // faqTitleTextView text.
            presenter.onExpanded(getBaseBinding().titleTextView.text.toString())
        } else {
            presenter.onCollapsed(getBaseBinding().titleTextView.text.toString())
        }
    }

    fun setBulletText(bulletsList: List<String>) {
        binding.bulletsRecyclerView.apply {
            // A new adapter on each call replaces any earlier bullet list.
            adapter = BulletListAdapter(bulletsList)
            show()
        }
    }

    fun setFaqTitle(title: String) {
        binding.faqTitleTextView.apply {
            text = TextFormatter.fromHtml(title)
            show()
        }
    }

    fun setSingleDescription(description: String) {
        binding.descriptionTextView.apply {
            text = TextFormatter.fromHtml(description)
            show()
        }
    }
    fun setUpInteractor(interactor: FaqInteractor){
        presenter.setInteractor(interactor)
    }

}
