/*
 * Shows a bottom sheet that lists stores or staff from the signed-in user's roles, in one of two
 * modes chosen by a fragment argument. In switch mode it lists owner roles, allows one pick, and
 * hands that store's id to FirebaseSession.spoofUser. In WhatsApp mode it lists delegate roles and
 * preselects those already flagged; on confirm it writes the flags back and syncs the roles.
 * onViewCreated must set the mode before the user-info observer calls populateStores.
 * populateStores builds the adapter and a ConfirmClickListener, which reads the adapter's
 * selections when the button is pressed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.showToast
import com.valritor.android.models.user.UserInfo
import com.valritor.android.repo.user.UserInfoRepo
import com.valritor.android.roles.ActionItemsViewModel
import com.valritor.android.store.performStoreAction
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StaffListBottomSheet : BottomSheetDialogFragment() {
  /**
   * Set once from arguments in onViewCreated; it picks the header, the list source, the button
   * label and the confirm path.
   */
  var whatsappMode: Boolean = false
    private set
  private val analytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
  private val userRepository = UserInfoRepo.instance

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.v2_switch_store_bottomsheet, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.setCurvedBackground(view)
    // Missing arguments or a missing key both fall back to switch mode.
    this.whatsappMode = arguments?.getBoolean("whatsappMessageSelector", false) ?: false
    val crossButton = view.findViewById<ImageView>(R.id.cross)
    crossButton.setOnClickListener { this.dismiss() }
    // The observer is tied to the fragment's lifecycle and runs populateStores on every user-info
    // emission, so each change rebuilds the adapter and replaces the confirm listener; a null
    // value is treated as empty roles.
    userRepository.getUserInfoLiveData().observe(this, Observer {
      val roles = it?.roles ?: UserInfo.UserInfoRole()
      this.populateStores(view, roles)
    })
  }

  fun populateStores(view: View, roles: UserInfo.UserInfoRole) {
    val owners = roles.owners.values.toList()
    var delegates = roles.delegates.values.toList()
    // Without a resolvable activity there is nothing to show toasts or get view models from, so
    // the list is left unbuilt.
    val activity = ActivityResolver.resolveActivity(view.context) ?: return
    val storesRecycler = view.findViewById<RecyclerView>(R.id.storesRecylcerView)
    val headerText = view.findViewById<TextView>(R.id.title)

    headerText.text =
        if (!this.whatsappMode) "Select store to switch"
        else "Select staff to send whatsapp messages to."

    // choose the correct set of stores
    delegates = if (this.whatsappMode) delegates else owners

    // nothing to show in the current mode
    if (delegates.isEmpty()) {
      // The toasts go through the resolved activity rather than the fragment, so they still show
      // after the sheet is dismissed.
      this.dismiss()
      if (this.whatsappMode) {
        activity.showToast("Please add a staff first")
      } else {
        activity.showToast("You don't have access to any stores")
      }
      return
    }

    // In WhatsApp mode the adapter lets several rows be ticked; otherwise a tap replaces the
    // selection with a single row.
    val adapter = StoreListAdapter(activity, delegates, whatsappMode)

    // in whatsapp mode, preselect the staff who already get whatsapp messages
    if (this.whatsappMode) {
      // Indexes line up with adapter rows because the listed delegates came from the values of
      // this same map; for example, if only the second of three delegates has the flag set,
      // selections becomes {0=false, 1=true, 2=false}.
      roles.delegates.keys.forEachIndexed { index, uid ->
        val delegate = roles.delegates[uid]
        if (delegate?.sendWhatsAppMessage == true) {
          adapter.selections[index] = true
        }
      }
    }

    storesRecycler.adapter = adapter
    storesRecycler.layoutManager = LinearLayoutManager(this.context)

    val buttonCard = view.findViewById<ConstraintLayout>(R.id.buttonCard)
    val confirmButton = buttonCard.findViewById<Button>(R.id.primaryButton)
    val errorText = buttonCard.findViewById<TextView>(R.id.errorText)

    confirmButton.text = if (this.whatsappMode) "Select" else "Switch"

    // The listener keeps the roles object and list from this pass, so a later emission only takes
    // effect through the new listener it installs.
    val listener = ConfirmClickListener(adapter, errorText, activity, buttonCard, roles, delegates)

    confirmButton.setOnClickListener(listener)
  }

  /**
   * Inner so that onClick can read whatsappMode and call the fragment's dismiss.
   */
  private inner class ConfirmClickListener
  constructor(
      private val adapter: StoreListAdapter,
      private val errorText: TextView,
      private val activity: AppCompatActivity,
      private val buttonCard: ConstraintLayout,
      private val roles: UserInfo.UserInfoRole,
      private val delegates: List<UserInfo.PageRole>
  ) : View.OnClickListener {

    override fun onClick(v: View?) {

      // nothing selected, show error message and return
      if (this.adapter.selections.isEmpty()) {
        this.errorText.text = "Please select the store to switch"
        return
      }

      // we are in whatsapp mode...
      if (whatsappMode) {
        val actionItemViewModal =
            ViewModelProvider(this.activity).get(ActionItemsViewModel::class.java)
        // Because the block calls withContext, it runs as a suspending lambda inside
        // performStoreAction.
        actionItemViewModal.performStoreAction(this.activity, this.buttonCard) {
          // mark the selected staff for whatsapp messages, then save the roles
          roles.delegates.keys.forEachIndexed { index, uid ->
            val shouldSend = adapter.selections[index] ?: false
            val delegate = roles.delegates[uid]
            delegate?.let { delegate.sendWhatsAppMessage = shouldSend }
          }

          // Syncing runs on the IO dispatcher, and dismiss runs only after it returns.
          withContext(Dispatchers.IO) {
            actionItemViewModal.syncRoles(activity, roles)
          }

          dismiss()
        }

        return
      }

      // what store is selected
      val selectedIndex = this.adapter.selections.keys.single()
      val selectedStore = delegates[selectedIndex]
      // A role with no storeId leaves the session unchanged.
      val selectedStoreId = selectedStore.storeId ?: return
      FirebaseSession.spoofUser(this.activity, selectedStoreId)
    }
  }
}
