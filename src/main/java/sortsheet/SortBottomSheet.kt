/*
 * Opens a single-choice dialog of four sort options with the current one checked. Picking an
 * option closes the dialog and passes that option's code to onSort.
 */
package sortsheet

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * The sort options of the offers' list; the chosen option's code ("1" to "4") goes to onSort.
 */
object SortBottomSheet {

    private val options = listOf(
        "1" to "Precio: de menor a mayor",
        "2" to "Precio: de mayor a menor",
        "3" to "Validez: menos de 1 mes",
        "4" to "Validez: más de 1 mes",
    )

    fun show(root: View, activity: Activity, currentSorting: String, onSort: (String) -> Unit) {
        // A currentSorting that matches no code gives -1, which leaves no item checked.
        val checked = options.indexOfFirst { it.first == currentSorting }
        AlertDialog.Builder(activity)
            .setTitle("Ordenar por")
            .setSingleChoiceItems(options.map { it.second }.toTypedArray(), checked) { dialog, which ->
                dialog.dismiss()
                onSort(options[which].first)
            }
            .show()
    }
}
