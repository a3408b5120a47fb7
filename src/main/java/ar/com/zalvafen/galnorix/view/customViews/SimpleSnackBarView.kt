/*
 * Provides the content of a custom snackbar: a logo, a heading and two buttons. Callers fill in
 * the texts, the state icon and the decline listener through setters. The material
 * ContentViewCallback hooks make the logo pop in when the snackbar appears.
 */
package ar.com.zalvafen.galnorix.view.customViews

import app.binding.ActionPanelBinding
import ar.com.zalvafen.galnorix.R
import app.snackbar2.CustomSnackbar
import snackbar.DeclineClickListener
import app.utils2.OperationStatus
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback

@Suppress("UNUSED_PARAMETER")
class SimpleSnackBarView(
    context: Context,
    attrs: AttributeSet?

) : ConstraintLayout(
    context,
    attrs
), ContentViewCallback {

    /**
     * Runs before binding is created, since initializers run in declaration order. With clipping
     * to padding turned off, the overshooting logo can draw into the padding.
     */
    init {
        clipToPadding = false
    }

    private val binding: ActionPanelBinding =
        ActionPanelBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    override fun animateContentOut(delay: Int, duration: Int) {
        /* NOP */
    }

    /**
     * A null text keeps the button's current label; the negative button follows the same rule.
     */
    fun setPositiveButtonText(positiveButtonText: String?) {
        positiveButtonText?.let {
            binding.primaryButton.text = it
        }
    }

    fun setNegativeButtonText(negativeButtonText: String?) {
        negativeButtonText?.let {
            binding.secondaryButton.text = it
        }
    }

    fun setDeclineButtonListener(simpleSnackBar: CustomSnackbar) {
        binding.secondaryButton.setOnClickListener(
            DeclineClickListener(simpleSnackBar)
        )
    }

    /**
     * Ignores the delay and duration it receives. It always scales the logo from 0 to 1 on both
     * axes over 500 ms, overshooting slightly before settling.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        val scaleX: ObjectAnimator = ObjectAnimator
            .ofFloat(binding.logo, View.SCALE_X, 0f, 1f)
        val scaleY: ObjectAnimator = ObjectAnimator
            .ofFloat(binding.logo, View.SCALE_Y, 0f, 1f)
        val scale = AnimatorSet().apply {
            interpolator = OvershootInterpolator()
            this.duration = 500
            playTogether(scaleX, scaleY)
        }
        scale.start()
    }

    fun setStateIcon(state: OperationStatus) {
        // The when is an expression with no else, so it must cover every OperationStatus value; a
        // new status won't compile until it gets an icon here.
        val icon = when (state) {
            OperationStatus.SUCCESS -> R.drawable.ic_setting_done
            OperationStatus.ERROR -> R.drawable.ic_setting_error
            OperationStatus.PENDING -> R.drawable.ic_setting_in_progress
        }
        binding.logo.setImageResource(icon)
    }

    fun setTitle(message: String) {
        binding.heading.text = message
    }

    companion object {
        const val MAX_LINES = 8
    }
}
