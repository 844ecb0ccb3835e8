package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R

/**
 * The rows of LanguageSelectionSheet: one radio row per (label, value) pair, for a language, a
 * currency or a country code. The row whose value equals [selectedValue] is checked, and tapping a
 * row makes its value the selection. In country-code mode the code is shown beside the country.
 */
class LanguageAdapter(
    private val context: AppCompatActivity,
    private val data: List<Pair<String, String>>,
    var selectedValue: String,
    private val mode: String,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.v2_language_item, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val (label, value) = data[position]
        val radio = holder.itemView.findViewById<RadioButton>(R.id.languageRadio)
        radio.text = if (mode == "COUNTRY_CODE_SELECTION") "$label ($value)" else label
        radio.isChecked = value == selectedValue
        radio.setOnClickListener {
            selectedValue = value
            notifyDataSetChanged()
        }
    }
}
