/*
 * Shows a bottom sheet of staff permission choices, reports the picked role to a
 * PermissionCallback, then closes. Simple roles are reported at once with an empty catalog list.
 * The two write roles first open a catalog picker through a fragment-scoped
 * ManagePageRolesViewModel, and are reported only after it succeeds, along with the chosen catalog
 * ids.
 */
package com.valritor.android.roles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.common.observeLiveData
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.models.user.ROLE_TYPE
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class StaffPermissionsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Can be set by whoever creates the sheet before it is shown; if left unset, onViewCreated
     * looks for one on the host.
     */
    lateinit var permissionCallback: PermissionCallback
    val viewModel by viewModels<ManagePageRolesViewModel>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.staff_permissions_bottomsheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent fragment is checked first, then the activity. If neither implements
        // PermissionCallback, the sheet dismisses itself at once, so no click handler ever runs
        // against an unset callback.
        if (!::permissionCallback.isInitialized) {
            val hostCallback = parentFragment as? PermissionCallback ?: activity as? PermissionCallback
            if (hostCallback == null) {
                dismiss()
                return
            }
            permissionCallback = hostCallback
        }
        setCurvedBackground(this, view)
        view.findViewById<ImageView>(ResourceIds.closeIcon).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(ResourceIds.storeAdminOption).setOnClickListener {
            permissionCallback.permissionSelected(ROLE_TYPE.STORE_ADMIN)
            dismiss()
        }
        view.findViewById<TextView>(ResourceIds.storeReadOption).setOnClickListener {
            permissionCallback.permissionSelected(ROLE_TYPE.STORE_READ)
            dismiss()
        }
        view.findViewById<TextView>(ResourceIds.storeWriteOption).setOnClickListener {
            // Each tap starts a new observation of the dialog result, tied to this fragment's
            // lifecycle. A failed result leaves the sheet open, and null data on success is
            // reported as an empty list.
            viewModel.showCatalogDialog(activity as AppCompatActivity).observeLiveData(this, Observer {
                if (it.isSuccess) {
                    permissionCallback.permissionSelected(ROLE_TYPE.STORE_WRITE, it.data ?: emptyList())
                    dismiss()
                }
            })
        }
        view.findViewById<TextView>(ResourceIds.orderReadOption).setOnClickListener {
            permissionCallback.permissionSelected(ROLE_TYPE.ORDER_READ)
            dismiss()
        }
        view.findViewById<TextView>(ResourceIds.orderWriteOption).setOnClickListener {
            viewModel.showCatalogDialog(activity as AppCompatActivity).observeLiveData(this, Observer {
                if (it.isSuccess) {
                    permissionCallback.permissionSelected(ROLE_TYPE.ORDER_WRITE, it.data ?: emptyList())
                    dismiss()
                }
            })
        }
    }


    /**
     * The catalog argument defaults to empty, which is what every role except STORE_WRITE and
     * ORDER_WRITE receives from this sheet.
     */
    interface PermissionCallback {
        fun permissionSelected(type: ROLE_TYPE, catalog: List<Int> = emptyList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
