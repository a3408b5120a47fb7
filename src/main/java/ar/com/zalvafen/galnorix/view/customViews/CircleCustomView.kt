/*
 * Shows a circle image with a main text and up to three caption lines, styled from XML attributes
 * when inflated and changeable through setters later. The init block applies each attribute only
 * when it is present, so unset attributes leave the inflated layout as it is. The font is the
 * exception: it always falls back to sp_pro_display_medium. Active and inactive values are first
 * stored in the four nullable fields. select() applies the active ones later, so it must run after
 * setActiveColor and setActiveTextColor to pick them up.
 */
package ar.com.zalvafen.galnorix.view.customViews

import androidx.core.widget.TextViewCompat
import ar.com.zalvafen.galnorix.R
import app.binding.AppCompatTextBinding
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import extensions.visible
import formatting.TextFormatter

class CircleCustomView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's root becomes a child of this FrameLayout
     * and every setter reaches it through binding.
     */
    private val binding: AppCompatTextBinding =
        AppCompatTextBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * The background fields hold drawable resource ids and the text fields hold color resource
     * ids. Null means nothing has been set, and select() skips any field that is still null.
     */
    var enableBackground: Int? = null
    var disabledBackground: Int? = null
    var enableText: Int? = null
    var disabledText: Int? = null
    /**
     * Only select() writes this flag, and it only ever writes true.
     */
    var circleSelected: Boolean = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CircleCustomView).run {
            // A present attribute can still give a null string, which is replaced by an empty one.
            if (this.hasValue(R.styleable.CircleCustomView_ccv_styleText)) {
                setText(
                    this.getString(R.styleable.CircleCustomView_ccv_styleText) ?: ""
                )
            }

            if (this.hasValue(R.styleable.CircleCustomView_ccv_styleTextLabel)) {
                setCircleTextOne(
                    this.getString(R.styleable.CircleCustomView_ccv_styleTextLabel) ?: ""
                )
            }

            if (this.hasValue(R.styleable.CircleCustomView_ccv_styleTextDescription)) {
                setCircleTextTwo(
                    this.getString(R.styleable.CircleCustomView_ccv_styleTextDescription) ?: ""
                )
            }

            if (this.hasValue(R.styleable.CircleCustomView_ccv_styleTextSubtitle)) {
                setCircleTextThree(
                    this.getString(R.styleable.CircleCustomView_ccv_styleTextSubtitle) ?: ""
                )
            }

            if (this.hasValue(R.styleable.CircleCustomView_ccv_styleTextColor)) {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        this.getResourceId(R.styleable.CircleCustomView_ccv_styleTextColor, 0)
                    )
                )
            }

            if (this.hasValue(R.styleable.CircleCustomView_ccv_styleFont)) {
                setFontFamily(
                    this.getResourceId(
                        R.styleable.CircleCustomView_ccv_styleFont,
                        R.font.sp_pro_display_medium
                    )
                )
            } else {
                setFontFamily(R.font.sp_pro_display_medium)
            }

            // select() runs right after the background id is stored. enableText is still null here
            // because init never sets it, so only the circle drawable changes and the caption
            // colors stay as inflated.
            if (this.hasValue(R.styleable.CircleCustomView_ccv_styleEnableColor)) {
                setActiveColor(
                    this.getResourceId(
                        R.styleable.CircleCustomView_ccv_styleEnableColor,
                        R.drawable.circle_orange
                    )
                )
                select()
            }

            if (this.hasValue(R.styleable.CircleCustomView_ccv_styleDisabledColor)) {
                setInactiveColor(
                    this.getResourceId(
                        R.styleable.CircleCustomView_ccv_styleDisabledColor,
                        R.drawable.circle_gray
                    )
                )
            }

            // Read as a plain integer and used as the autosize maximum in sp, not as a dimension.
            if (this.hasValue(R.styleable.CircleCustomView_ccv_styleTextSize)) {
                setTextSize(
                    this.getInt(R.styleable.CircleCustomView_ccv_styleTextSize, 0)
                )
            }

            // getDimension converts to pixels, so 48dp on a density-2.0 screen arrives as 96f.
            if (this.hasValue(R.styleable.CircleCustomView_ccv_styleWidth)) {
                setCircleWidth(
                    this.getDimension(R.styleable.CircleCustomView_ccv_styleWidth, 0f)
                )
            }

            if (this.hasValue(R.styleable.CircleCustomView_ccv_styleHeight)) {
                setCircleHeight(
                    this.getDimension(R.styleable.CircleCustomView_ccv_styleHeight, 0f)
                )
            }
            recycle()
        }
    }

    fun setHtmlText(htmlText: String) {
        binding.price.text = TextFormatter.fromHtml(htmlText)
    }

    fun setTextColor(color: Int) {
        binding.price.setTextColor(color)
    }

    fun setTextColorResource(color: Int) {
        binding.price.setTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * A null id does nothing. A null typeface is ignored, and any exception from the lookup only
     * prints its stack trace; in both cases the current typeface stays.
     */
    private fun setFontFamily(font: Int?) {
        if (font != null) {
            try {
                val typeface = ResourcesCompat.getFont(context, font)

                if (typeface != null) {
                    binding.price.typeface = typeface
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses whichever active values are set at the time of the call. Later calls to setActiveColor
     * or setActiveTextColor show no change until select() runs again.
     */
    fun select() {
        circleSelected = true
        enableBackground?.let { setBackgroundTintColor(it) }
        enableText?.let { setCircleTextColor(it) }
    }

    fun setStringText(value: String) {
        binding.price.setText(value)
    }

    private fun setText(value: String) {
        binding.price.setText(value)
    }

    /**
     * The caption is made visible before its text is set, so even an empty string shows the line.
     */
    fun setCircleTextOne(value: String) {
        binding.circleTextOneTextView.visible()
        binding.circleTextOneTextView.setText(value)
    }

    fun setCircleTextTwo(value: String) {
        binding.circleTextTwoTextView.visible()
        binding.circleTextTwoTextView.setText(value)
    }

    fun setCircleTextThree(value: String) {
        binding.circleTextThreeTextView.visible()
        binding.circleTextThreeTextView.setText(value)
    }

    /**
     * Turns on uniform autosizing between 5 sp and the given size in 1 sp steps. A size of 20 lets
     * the text shrink through 20, 19 and so on down to 5 sp to fit.
     */
    private fun setTextSize(size: Int) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.price,
            5,
            size,
            1,
            TypedValue.COMPLEX_UNIT_SP
        )
    }

    /**
     * The float is truncated toward zero, so 96.7f becomes 96 px. Reassigning layoutParams makes
     * the icon request a new layout.
     */
    private fun setCircleWidth(width: Float) {
        val layoutParams = binding.icon.layoutParams
        layoutParams.width = width.toInt()
        binding.icon.layoutParams = layoutParams
    }

    private fun setCircleHeight(height: Float) {
        val layoutParams = binding.icon.layoutParams
        layoutParams.height = height.toInt()
        binding.icon.layoutParams = layoutParams
    }

    /**
     * Treats the id as a drawable resource and replaces the icon's image with it.
     */
    private fun setBackgroundTintColor(color: Int) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, color))
    }

    /**
     * Expects a color resource id and paints all three caption lines with it, whether they are
     * visible or not.
     */
    private fun setCircleTextColor(color: Int) {
        binding.circleTextOneTextView.setTextColor(ContextCompat.getColor(context, color))
        binding.circleTextTwoTextView.setTextColor(ContextCompat.getColor(context, color))
        binding.circleTextThreeTextView.setTextColor(ContextCompat.getColor(context, color))
    }

    fun getCircleText(): String {
        return binding.price.text.toString()
    }

    fun setActiveColor(active: Int?) {
        this.enableBackground = active
    }

    fun setInactiveColor(value: Int?) {
        this.disabledBackground = value
    }

    fun setActiveTextColor(value: Int?) {
        this.enableText = value
    }

    fun setInactiveTextColor(value: Int?) {
        this.disabledText = value
    }

}
