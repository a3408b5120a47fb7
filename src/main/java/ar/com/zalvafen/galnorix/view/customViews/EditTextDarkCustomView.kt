/*
 * Dark text input that checks each edit against an allowed-character regex and switches its
 * background between normal, focused and error drawables. The init block only applies XML text and
 * input type; validation starts once setUp stores the regex and adds a text watcher. hasError
 * links the parts: showError sets it, updateBackground clears it, and the focus listener changes
 * the background only while it is false.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ar.com.fenroto.R
import x3.EditTextDarkBinding

class EditTextDarkCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding = EditTextDarkBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only setUp assigns this, and the watcher reads it, so the watcher cannot fire before it is
     * set.
     */
    private lateinit var validCharacters: Regex
    /**
     * While true, focus changes leave the error background in place until an edit passes the
     * check.
     */
    var hasError: Boolean = false
        private set
    var onTextChange: (() -> Unit)? = null

    init {
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.EditTextDarkCustomView)
            setText(attributes.getString(2).orEmpty())
            // A missing inputType attribute gives 0.
            setInputType(attributes.getInt(0, 0))
            setTypeface(Typeface.DEFAULT)
            attributes.recycle()
        }
    }

    fun setText(inputText: String) = binding.editText.setText(inputText)
    fun getText() = binding.editText.text.toString()
    fun clearText() = binding.editText.text.clear()

    fun setTypeface(type: Typeface) {
        binding.editText.typeface = type
    }

    fun setInputType(type: Int) {
        binding.editText.inputType = type
    }

    /**
     * The regex must match the whole text, because matches is used rather than a search.
     */
    fun setUp(regex: Regex,
              type: Int,
              onTextChange: (() -> Unit)?) {
        this.validCharacters = regex
        this.onTextChange = onTextChange

        updateBackground()
        binding.editText.isFocusable = true
        binding.editText.isClickable = true
        setInputType(type)

        // Each call adds one more watcher, so calling setUp twice runs the callback and the check
        // twice per edit. With regex [a-z ]*, "ab  c" matches but holds a double space and shows
        // the error, while "abc" restores the normal background.
        addTextListener {
            onTextChange?.invoke()
            if (isValidText()) {
                showError()
            } else {
                updateBackground()
            }
        }

        setupFocusListener()
    }

    fun setupFocusListener() = binding.editText.setOnFocusChangeListener { _, hasFocus ->
        if (!hasError) {
            if (hasFocus) {
                binding.editText.background = ContextCompat.getDrawable(context, R.drawable.bg_input_focus_dark)
                // Selecting all on focus lets the next typed character replace the whole value.
                binding.editText.selectAll()
            } else {
                binding.editText.background = ContextCompat.getDrawable(context, R.drawable.bg_input_dark)
            }
        }
    }

    fun showError() {
        binding.editText.background = ContextCompat.getDrawable(context, R.drawable.bg_input_error_dark)
        hasError = true
    }

    // True when the text has characters outside the allowed set or contains a double space
    private fun isValidText(): Boolean = !validCharacters.matches(binding.editText.text)
            || binding.editText.text.contains("  ")

    /**
     * Chooses the focused or normal drawable from the current focus and clears the error flag, so
     * the focus listener resumes changing backgrounds.
     */
    fun updateBackground() {
        if (binding.editText.isFocused) {
            binding.editText.background = ContextCompat.getDrawable(context, R.drawable.bg_input_focus_dark)
        } else {
            binding.editText.background = ContextCompat.getDrawable(context, R.drawable.bg_input_dark)
        }
        hasError = false
    }

    fun addTextListener(onTextChange: ((text: String) -> Unit)?) {
        binding.editText.addTextChangedListener(object : TextWatcher {
            // Passes the whole current text rather than the Editable; with no callback it returns
            // Unit, as the override needs.
            override fun afterTextChanged(editable: Editable?) =
                onTextChange?.invoke(binding.editText.text.toString()) ?: Unit

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

        })
    }

}
