/*
 * A modem picker. Given a list, it marks the last modem as selected. With one modem it shows a
 * plain label. With several it shows a card that opens a list and rotates an arrow when tapped.
 * Picking an item from the adapter stores it, relabels the card, refreshes the adapter, closes the
 * list and calls onChangeSelected. setModems must run before any toggle or selection, because
 * selectedModem and adapter are lateinit.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.api.model.Modem
import modems.ModemAdapter
import databinding.WiFiSingleSelectionBoxBinding
import extensions.hide
import extensions.show
import net.Initializer as ClickTracer
import resources.ViewAttrs

class WiFiSingleSelectionBox(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding =
        WiFiSingleSelectionBoxBinding.inflate(LayoutInflater.from(context), this)

    lateinit var adapter: ModemAdapter
    var modemList: List<Modem> = emptyList()
    lateinit var selectedModem: Modem
    var onChangeSelected: (Modem) -> Unit = {}
    var onExpandListener: (Boolean) -> Unit = {}

    init {
        // With null attrs nothing here runs, so the click listener, the layout manager and the
        // hidden starting state of the list are never set.
        attrs?.let {
            val styles = context.obtainStyledAttributes(attrs, ViewAttrs.WiFiSingleSelectionBox)

            binding.title.text = styles.getString(ViewAttrs.WiFiSingleSelectionBoxTitle)
            binding.recycler.layoutManager = LinearLayoutManager(context)
            binding.modemCard.setOnClickListener { view ->
                ClickTracer.onClickEnter(view)
                // The finally block makes sure onClickExit runs even if toggleList throws.
                try {
                    toggleList()
                } finally {
                    ClickTracer.onClickExit()
                }
            }
            binding.backgroundListModem.hide()
            styles.recycle()
        }
    }

    private fun selectModem(modem: Modem) {
        selectedModem = modem
        setModemNameView(modem)
        adapter.updateModems(modemList)
        toggleList()
        onChangeSelected(selectedModem)
    }

    fun setModems(modems: List<Modem>) {
        // Only the first call with a non-empty list takes effect, and later calls return at once.
        // The list passed in must not be empty, since last() throws on an empty list.
        if (modemList.isNotEmpty()) return

        modemList = modems
        selectedModem = modems.last()

        setModemNameView(modems.last())
        // A single modem never gets an adapter. hasMultipleModems already sees the new list here,
        // so toggleList does nothing in that case.
        if (hasMultipleModems()) initAdapter(modems)
    }

    private fun setModemNameView(modem: Modem) {
        // For example, a modem named Home with mac AA:BB gives "Home - AA:BB".
        val modemLabel = "${modem.name} - ${modem.mac}"
        if (hasMultipleModems()) setModemsView(modemLabel)
        else setSingleModemView(modemLabel)
    }

    private fun setSingleModemView(modemName: String) {
        binding.singleModem.text = modemName
        binding.modemCard.hide()
        binding.singleModem.show()
    }

    private fun setModemsView(modemName: String) {
        // With several modems, the selected label overwrites the title that was read from XML.
        binding.title.text = modemName
        binding.singleModem.hide()
        binding.modemCard.show()
    }

    fun initAdapter(items: List<Modem>) {
        adapter = ModemAdapter(items, selectedModem) { modem: Modem ->
            selectModem(modem)
        }

        binding.recycler.adapter = adapter
    }

    fun toggleList() {
        if (hasMultipleModems()) {
            // The visibility of the list background is the only open or closed state. The arrow
            // sits at 180 degrees while the list is open and at 0 while it is closed.
            if (binding.backgroundListModem.isVisible) {
                onExpandListener(false)
                hideModemList()
                binding.arrow.rotation = 0f
            } else {
                onExpandListener(true)
                showModemList()
                binding.arrow.rotation = 180f
            }
        }
    }

    fun hasMultipleModems() = modemList.size > 1

    fun hideModemList() {
        binding.backgroundListModem.hide()
    }

    fun showModemList() {
        binding.backgroundListModem.show()
    }
}
