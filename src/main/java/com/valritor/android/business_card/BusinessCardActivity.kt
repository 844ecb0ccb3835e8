package com.valritor.android.business_card

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.binding.BusinessCardBaseBinding

/** The business card screen: the card of the store, its colours and its share button, bound to the view model. */
class BusinessCardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: BusinessCardBaseBinding = DataBindingUtil.setContentView(this, R.layout.activity_business_card)
        binding.lifecycleOwner = this
        binding.setBusinessCardViewModel(ViewModelProvider(this).get(BusinessCardViewModel::class.java))
    }
}
