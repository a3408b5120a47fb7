package ar.com.zalvafen.galnorix.view.dataSharing.otpVerification

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/**
 * The SMS code entry of the data-sharing OTP: the "code sent" tooltip shows once the field is on
 * screen (its listener learns it), and typing tells the page the tooltip was seen.
 */
class DataSharingOtpCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    private var onTooltip: (Boolean) -> Unit = {}
    private var onVisibleTooltip: () -> Unit = {}

    init {
        hint = "Código"
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        doAfterTextChanged { onVisibleTooltip() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post { onTooltip(true) }
    }

    fun onTooltip(listener: (Boolean) -> Unit) {
        onTooltip = listener
    }

    fun onVisibleTooltip(listener: () -> Unit) {
        onVisibleTooltip = listener
    }

    fun getCode(): String = text?.toString().orEmpty()

    fun clear() = setText("")

    fun setEnableView(enable: Boolean) {
        isEnabled = enable
    }

    fun showErrorState() = setTextColor(Color.rgb(0xB0, 0x00, 0x20))

    companion object {
        const val CODE_LENGTH = 6
    }
}
