/*
 * Runs when AddressSelectorActivity's customer LiveData emits. A non-null customer is stored on
 * the activity and used to build a CustomerDetailsAdapter, which is attached to the address list
 * along with a linear layout and the activity's recycle listener. The adapter is also subscribed
 * to the store's address LiveData, so address changes redraw the list. Null customers are ignored.
 */
package com.valritor.android;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.customer.CustomerViewModel;
import com.valritor.android.binding.AddressSelectorBinding;
import com.valritor.android.merchant.customer_addition.CustomerV2;
import com.valritor.android.models.Order;

final class AddressSelectorActivityCustomerObserver<T> implements Observer<CustomerV2> {
    final AddressSelectorBinding $binding;
    final AddressSelectorActivity $this_run;

    @Override
    public final void onChanged(CustomerV2 customerV2) {
        AddressSelectorActivity addressSelectorActivity = this.$this_run;
        if (customerV2 != null) {
            AddressSelectorActivity.setCustomer(addressSelectorActivity, customerV2);
            // The adapter reads the customer back through the getter right after it is set, so it
            // receives this emission's value.
            AddressSelectorAdapter customerDetailsAdapter = new AddressSelectorAdapter(AddressSelectorActivity.getActivity(this.$this_run), true, AddressSelectorActivity.getCustomer(this.$this_run));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AddressSelectorActivity.getActivity(this.$this_run));
            DeliveryAddressStore addressManager = AddressSelectorActivity.getAddressManager(this.$this_run);
            LiveData<Order.OrderAddress> address = addressManager.getAddressLiveData();
            AppCompatActivity actualActivity = AddressSelectorActivity.getActivity(this.$this_run);
            // The activity is the lifecycle owner, so this subscription ends when the activity is
            // destroyed.
            address.observe(actualActivity, new AddressSelectorActivityAddressObserver<>(customerDetailsAdapter));
            RecyclerView recyclerView = this.$binding.addressRecyclerView;
            // Fixed size tells RecyclerView that content changes do not resize the list itself,
            // which lets it skip layout passes.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(customerDetailsAdapter);
            recyclerView.setRecyclerListener(AddressSelectorActivity.getRecyclerListener(this.$this_run));
        }
    }

    AddressSelectorActivityCustomerObserver(AddressSelectorBinding addressSelectorBinding, AddressSelectorActivity addressSelectorActivity, CustomerViewModel customerViewModel) {
        this.$this_run = addressSelectorActivity;
        this.$binding = addressSelectorBinding;
    }
}
