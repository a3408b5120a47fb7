/*
 * Shows one radio button per line that can receive the OTP. The button is checked when its line
 * number equals selectedLine. A tap stores the new line number, hands the whole Line to
 * onLineSelected, and redraws every row so that only that row stays checked.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.Line
import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse

/**
 * The lines that can get the OTP code, one radio row each; the chosen one is checked.
 */
class OtpLinesAdapter(
    private val context: Context,
    data: OtpLinesResponse,
    private var selectedLine: String?,
    private val isSelectionActive: Boolean?,
    private val onLineSelected: (Line) -> Unit
) : RecyclerView.Adapter<OtpLinesAdapter.LineHolder>() {

    private val lines = data.lines

    class LineHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LineHolder(RadioButton(context))

    override fun getItemCount() = lines.size

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        val line = lines[position]
        holder.button.text = line.lineNumber
        // When selectedLine is null, no line number matches it, so nothing is checked until the
        // first tap.
        holder.button.isChecked = line.lineNumber == selectedLine
        // A null isSelectionActive counts as active. Only an explicit false disables the buttons.
        holder.button.isEnabled = isSelectionActive != false
        holder.button.setOnClickListener {
            // selectedLine must be updated before notifyDataSetChanged, or the rebind would check
            // the old row again.
            selectedLine = line.lineNumber
            onLineSelected(line)
            notifyDataSetChanged()
        }
    }
}
