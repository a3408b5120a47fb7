/*
 * Lays out two buttons in a row, each hidden until its setup method gives it a dialog: a
 * multi-choice category dialog or a single-choice sort dialog. The open and close callbacks from
 * onFiltersToggled and onToggledSortFlow fire on the button click and on any dismiss of the
 * dialog. They start as no-ops and are read at click or dismiss time, so they may be registered
 * before or after setup. The chosen sort stays in selectedSort until resetSortToDefaultState.
 */
package ar.com.zalvafen.galnorix.view.extras.extrasFlowOld

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import ar.com.zalvafen.galnorix.api.model.ExtraDetailCategory
import ar.com.zalvafen.galnorix.view.model.Item

/**
 * The older offers screen's filter and sort boxes: "Filtrar" opens the categories to choose (or to
 * clear), "Ordenar" the sort options; each box reports when it opens and closes.
 */
class FilterBoxes @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val filterButton = Button(context).apply { text = "Filtrar" }
    private val sortButton = Button(context).apply { text = "Ordenar" }
    private var onFiltersOpened: () -> Unit = {}
    private var onFiltersClosed: () -> Unit = {}
    private var onSortOpened: () -> Unit = {}
    private var onSortClosed: () -> Unit = {}
    /**
     * Type of the last chosen sort item. Null means no option is checked when the sort dialog
     * opens.
     */
    private var selectedSort: String? = null

    init {
        orientation = HORIZONTAL
        addView(filterButton)
        addView(sortButton)
        filterButton.visibility = GONE
        sortButton.visibility = GONE
    }

    fun onFiltersToggled(manageBackdropToggle: () -> Unit, onBackdropClosing: () -> Unit) {
        onFiltersOpened = manageBackdropToggle
        onFiltersClosed = onBackdropClosing
    }

    fun onToggledSortFlow(onToggled: () -> Unit, onClosed: () -> Unit) {
        onSortOpened = onToggled
        onSortClosed = onClosed
    }

    fun setupIndividualFilter(
        items: MutableList<ExtraDetailCategory>,
        onItemsSelected: (List<ExtraDetailCategory>) -> Unit,
        onReset: () -> Unit,
    ) {
        filterButton.visibility = VISIBLE
        filterButton.setOnClickListener {
            onFiltersOpened()
            // Checks are copied from the items, so closing the dialog without Aplicar leaves every
            // item's selected flag as it was.
            val checked = BooleanArray(items.size) { items[it].selected }
            AlertDialog.Builder(context)
                .setTitle("Filtrar")
                .setMultiChoiceItems(items.map { it.name }.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
                .setPositiveButton("Aplicar") { _, _ ->
                    items.forEachIndexed { index, item -> item.selected = checked[index] }
                    // The flags are written back into the caller's list, which keeps the selection
                    // for the next opening. The callback gets only the selected items, which may
                    // be none.
                    onItemsSelected(items.filter { it.selected })
                }
                .setNegativeButton("Limpiar") { _, _ ->
                    items.forEach { it.selected = false }
                    // Limpiar clears every flag in the shared list before onReset runs.
                    onReset()
                }
                .setOnDismissListener { onFiltersClosed() }
                .show()
        }
    }

    fun setupSortFilter(items: List<Item>, onSelected: (String) -> Unit) {
        sortButton.visibility = VISIBLE
        sortButton.setOnClickListener {
            onSortOpened()
            AlertDialog.Builder(context)
                .setTitle("Ordenar por")
                .setSingleChoiceItems(items.map { it.name }.toTypedArray(), items.indexOfFirst { it.type == selectedSort }) { dialog, which ->
                    selectedSort = items[which].type
                    // The first tap both picks and closes; there is no confirm button.
                    dialog.dismiss()
                    onSelected(items[which].type)
                }
                .setOnDismissListener { onSortClosed() }
                .show()
        }
    }

    fun resetSortToDefaultState() {
        // Only forgets the choice. Nothing is reported, and the next opening shows no option
        // checked.
        selectedSort = null
    }
}
