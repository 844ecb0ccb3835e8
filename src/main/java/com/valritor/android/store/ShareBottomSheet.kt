/*
 * Bottom sheet that shares one catalog of the current store. It reads the catalog position and
 * share options from its arguments, looks the catalog up in the store snapshot from the
 * StoreRepository singleton, and binds a ShareViewModel built from them to the layout.
 * onViewCreated then sets the header from the same catalog and wires the close button. If there is
 * no store, or catalogIdx is absent, the layout is returned unbound.
 */
package com.valritor.android.store

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.valritor.android.R
import com.valritor.android.viewmodel.CatalogShareViewModel as ShareViewModel
import com.valritor.android.viewmodel.CatalogModeViewModelFactory as ShareViewModelFactory
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.databinding.ShareBottomDrawerBinding
import com.valritor.android.enquiries.StoreRepository
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ShareBottomSheet: BottomSheetDialogFragment() {

    private val storeStateLazy: StoreRepository by lazy {
        StoreRepository.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        val shareDrawer = DataBindingUtil.inflate<ShareBottomDrawerBinding>(inflater, R.layout.new_share_bottom_drawer, group, false)

        val mySnapshotOptional = getStoreState().getStore()

        if(mySnapshotOptional != null){
           // arguments must be set. When catalogIdx is present it must be a valid position in
           // catalogs, or the lookup throws; -1 is the default meaning absent.
           val index = arguments!!.getInt("catalogIdx",-1)

            if(index != -1){
                val localCat = mySnapshotOptional.catalogs[index]
                val whatsappOnly = arguments!!.getBoolean("whatsappOnly")
                val othersOnly = arguments!!.getBoolean("othersOnly")
                // A missing mode makes onCreateView return null, so no view is shown and
                // onViewCreated is not called.
                val mode= arguments!!.getString("mode") ?: return null
                val subCategory= arguments!!.getString("subCategory") ?: null
                val activity = activity as AppCompatActivity
                val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                // Only for devices with at least 1500 MB of RAM, and only when no subcategory is given
                val highMemoryMode = memoryInfo.totalMem / 1048576 >= 1500 && subCategory == null
                // The factory is used only when this fragment has no ShareViewModel yet; after a
                // configuration change the existing one is kept.
                val viewModel = ViewModelProviders.of(this, ShareViewModelFactory(localCat, whatsappOnly,othersOnly, highMemoryMode, mode, subCategory)).get(ShareViewModel::class.java)
                shareDrawer.viewModel = viewModel
                shareDrawer.lifecycleOwner = this
            }
        }
        return shareDrawer.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setupBottomSheet(this, view)
        val shareScreenHeader = view.findViewById<TextView>(R.id.shareScreenHeader)
        val crossbtn = view.findViewById<ImageView>(R.id.crossBtn)
        var index:Int? = arguments!!.getInt("catalogIdx",-1)
        val mySnapshotOptional = getStoreState().getStore()

        // The header text and the close listener are set only when the catalog can be found.
        if (mySnapshotOptional != null && index != -1) {
            val catalog =  mySnapshotOptional.catalogs[index!!]
            shareScreenHeader.text = "Share '" + catalog.name + "'"
            crossbtn.setOnClickListener{
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getStoreState(): StoreRepository {
        return storeStateLazy
    }
}
