/*
 * Binds a list of PageRole entries into RecyclerView rows showing store name, a permissions line,
 * a picture and a tick, and tracks which rows are ticked. The selections map, keyed by row index,
 * is the shared state. toggleSelection changes it from row taps and rebinds all rows,
 * onBindViewHolder reads it to show or hide the tick, and the owning sheet reads it on confirm.
 * The multiSelect flag decides whether taps flip single rows or replace the whole selection.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.loadImage
import com.valritor.android.common.ui.loadItemPhotoEntry
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.models.user.UserInfo
import com.facebook.drawee.view.SimpleDraweeView

class StoreListAdapter(
    private val context: AppCompatActivity,
    private val owners: List<UserInfo.PageRole>,
    private val multiSelect: Boolean
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {

  /**
   * Starts with an explicit false for every index; a missing key is read as false everywhere it is
   * used.
   */
  var selections: MutableMap<Int, Boolean> = mutableMapOf()
    private set

  class StoreViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

  init {
    owners.indices.forEach { this.selections[it] = false }
  }

  override fun getItemCount(): Int = this.owners.size

  override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
    val view = holder.itemView
    val storeHeader = view.findViewById<TextView>(R.id.storeHeader)
    val storeDescription = view.findViewById<TextView>(R.id.storeDescription)
    val selectedStoreImage = view.findViewById<ImageView>(R.id.selectedStoreImage)
    val role = owners[position]

    val isSelected = this.selections[position] ?: false

    if (!isSelected) {
      hideViews(selectedStoreImage)
    } else {
      showViews(selectedStoreImage)
    }

    // A null name shows as blank, and surrounding whitespace is dropped.
    val storeName = role.storeName?.trim() ?: ""
    storeHeader.text = storeName
    storeDescription.text = this.describePermissions(role)

    val orderImage = view.findViewById<SimpleDraweeView>(R.id.orderImage)
    showViews(orderImage)

    val value = role.pictureUrl ?: ""

    // Null and empty URLs both fall back to the shared default product icon at 400 by 400.
    if (value.isEmpty()) {
      orderImage.loadItemPhotoEntry(RemoteAssets.ProductAssets.instance.defaultIcon, 400, 400)
    } else {
      orderImage.loadImage("", "", value, "pref_icon")
    }

    // Both the row and the tick toggle the same position captured at bind time; every toggle
    // rebinds all rows, so the tick is redrawn from selections.
    view.setOnClickListener(
        object : View.OnClickListener {
          override fun onClick(v: View?) {
            toggleSelection(position)
          }
        },
    )

    selectedStoreImage.setOnClickListener(
        object : View.OnClickListener {
          override fun onClick(v: View?) {
            toggleSelection(position)
          }
        },
    )
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
    // create a new view
    val layoutInflater =
        this.context.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view =
        layoutInflater.inflate(R.layout.v2_share_bottomsheet_switch_store_single, parent, false)
    return StoreViewHolder(view)
  }

  fun toggleSelection(position: Int) {
    // multiSelection means use can select multiple stores
    if (this.multiSelect) {
      // Multi-select flips one row and leaves the rest, e.g. {0=false, 1=true} tapped at 1 becomes
      // {0=false, 1=false}.
      this.selections[position] = !(this.selections[position] ?: false)
      this.notifyDataSetChanged()
      return
    }

    // Single-select swaps in a fresh map holding only the tapped row, e.g. tapping 2 gives
    // {2=true}; tapping an already selected row keeps it selected.
    this.selections = hashMapOf()
    this.selections[position] = true
    this.notifyDataSetChanged()
  }

  fun describePermissions(pageRole: UserInfo.PageRole): String {
    // An empty allowedCatalogs list is shown as all catalogs, otherwise as their count, e.g. three
    // catalogs put 3 between the two STORE_WRITE strings.
    val collectionsDescription =
        if (pageRole.allowedCatalogs.isEmpty()) {
          "all"
        } else {
          pageRole.allowedCatalogs.size.toString()
        }

    // As the return expression, the when must cover every ROLE_TYPE value, so adding a role type
    // requires a branch here.
    return when (pageRole.roleType) {
      ROLE_TYPE.STORE_ADMIN -> context.getString(R.string.full_access_description)
      ROLE_TYPE.STORE_READ -> context.getString(R.string.can_view_catalogs)
      ROLE_TYPE.STORE_WRITE -> {
        "${context.getString(R.string.can_edit_and_view)}${collectionsDescription} ${context.getString(R.string.small_catalogs)}"
      }
      ROLE_TYPE.ORDER_READ -> {
        context.getString(R.string.can_view_orders_enquiries)
      }
      ROLE_TYPE.ORDER_WRITE -> {
        context.getString(R.string.can_manage_orders_enquiries)
      }
    }
  }
}
