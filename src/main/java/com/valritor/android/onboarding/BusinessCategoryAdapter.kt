/*
 * Shows business categories as RecyclerView rows inside a bottom sheet, each row showing the
 * category's image string as text beside its title. Tapping a row passes that title to the
 * callback and then closes the sheet.
 */
package com.valritor.android.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.binding.BusinessCategoryItemBinding
import com.valritor.android.common.ui.dismissBottomSheetSafely

class BusinessCategoryAdapter(
        context: AppCompatActivity, val mCallBack: BusinessCategoryCallback,
        val bottomsheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment, private val categoryList: List<CategoryDetail>
):RecyclerView.Adapter<BusinessCategoryAdapter.CategoryViewHolder>() {

    @Keep
    data class BusinessCategory(val categories: List<CategoryDetail>)

    @Keep
    data class CategoryDetail(val image: String, val title: String)

    inner class CategoryViewHolder(val binding: BusinessCategoryItemBinding) : RecyclerView.ViewHolder(
            binding.root)
    /**
     * Each onCreateViewHolder call reassigns this field, so it points only at the latest inflated
     * row, and binding reads the holder's own binding instead.
     */
    lateinit var binding: BusinessCategoryItemBinding
    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
       val category = categoryList[position]
        holder.binding.image.text = category.image
        holder.binding.text.text = category.title
        holder.binding.root.setOnClickListener {
            // The callback gets the title before dismissBottomSheetSafely runs.
            mCallBack.onCategorySelected(category.title)
            bottomsheet.dismissBottomSheetSafely()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
       // attachToRoot is false because RecyclerView attaches the row view itself.
       binding = BusinessCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent ,false)
        return CategoryViewHolder(binding)
    }
}
