/*
 * A DialogFragment that shows the countries text given to newInstance as a message under a fixed
 * title; its OK button closes it.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ar.com.zalvafen.galnorix.R

/**
 * Lists the countries of one LDI region, as the region card's link opens it.
 */
class LdiDetailDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.ldi_title)
            .setMessage(requireArguments().getString(COUNTRIES))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val COUNTRIES = "ar.com.zalvafen.galnorix.view.plan.LdiDetailDialog.countries"

        // The text goes into arguments, not a field, so it survives the fragment being recreated.
        // requireArguments throws if the dialog is built without newInstance.
        fun newInstance(countries: String) = LdiDetailDialog().apply {
            arguments = Bundle().apply { putString(COUNTRIES, countries) }
        }
    }
}
