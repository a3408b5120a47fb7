package filtersheet

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.client.core.base.ui.model.CategoryItem
import ar.com.zalvafen.galnorix.api.model.ExtraDetailCategory
import ar.com.zalvafen.galnorix.api.model.ExtraType

/**
 * The categories of the offers' list to filter by: the chosen ones go to onApply, closing without
 * applying calls onDismiss.
 */
class FilterBottomSheet(private val activity: Activity, private val root: View) {

    fun show(
        userType: String,
        filterConfig: List<CategoryItem>,
        extraType: ExtraType,
        categories: List<ExtraDetailCategory>,
        selectedCategories: List<ExtraDetailCategory>,
        onApply: (List<ExtraDetailCategory>) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // The names shown are the configured items' names, for the categories that they name.
        val names = categories.map { category -> filterConfig.firstOrNull { it.id == category.id }?.name ?: category.name }
        val checked = BooleanArray(categories.size) { index -> selectedCategories.any { it.id == categories[index].id } }
        var applied = false
        AlertDialog.Builder(activity)
            .setTitle("Filtrar")
            .setMultiChoiceItems(names.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton("Aplicar") { _, _ ->
                applied = true
                onApply(categories.filterIndexed { index, _ -> checked[index] })
            }
            .setOnDismissListener { if (!applied) onDismiss() }
            .show()
    }
}
