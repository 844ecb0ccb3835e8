/*
 * Stands in for what the kotlin-android-extensions compiler plugin (removed in Kotlin 1.8) generated
 * for the layout activity_bulk_info_edit: one property per view id, found on the activity's content view.
 */
package kotlinx.android.synthetic.main.activity_bulk_info_edit

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.bulkInfoEditRecyclerView: RecyclerView get() = findViewById(R.id.bulkInfoEditRecyclerView)
