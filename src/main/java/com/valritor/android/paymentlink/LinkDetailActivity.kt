/*
 * Shows one payment link by watching the shared payment-link list from PaymentLinkRepository and
 * rendering the entry whose order id equals the intent's "id" extra. Each emission stores the
 * matched link in paymentLink. The edit, delete and three-dots handlers read that field at click
 * time, so they act on the latest observed copy. The product list, charges and pending/completed
 * styling are all redrawn from that one link.
 */
package com.valritor.android.paymentlink

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.PaymentLink
import com.valritor.android.PaymentLinksRepository
import com.valritor.android.PaymentLinksViewModel
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils

class LinkDetailActivity : AppCompatActivity() {

    /**
     * The repository returned by instance(). Only its paymentLinks stream is read, in observeLink.
     */
    private val linkViewModel: PaymentLinksRepository by lazy {
        PaymentLinksRepository.instance()
    }
    private val orderViewModel by viewModels<PaymentLinksViewModel>()

    /**
     * Starts from the intent's "position" extra (-1 when absent); once the link is found it is
     * the link's index in the whole list, which the editor and the options menu take.
     */
    var position: Int = -1
        private set
    /**
     * Empty when the intent lacks an id. An empty id then matches only a link whose order id is
     * the empty string.
     */
    var linkId: String = ""
        private set

    /**
     * Begins as a blank PaymentLink and is replaced on every matching emission.
     */
    var paymentLink: PaymentLink = PaymentLink()

    /**
     * A missing order shows 0.0 for shipping and tax. For example, shipping 40.0 renders as
     * "₹40.0" and tax 18.0 as "18.0%".
     */
    private fun updateOrderCharges(link: PaymentLink) {
        val shippingCost = link.order?.shippingCost ?: 0.0
        findViewById<TextView>(ResourceIds.shippingChargeValue).text = "₹$shippingCost"

        val tax = link.order?.tax ?: 0.0
        findViewById<TextView>(ResourceIds.taxRateValue).text = "$tax%"

        // The other-charges views are hidden without an adjustment reason and shown otherwise.
        // Their text is still set below in either case.
        if (link.order?.adjustmentReason == null) {
            ViewUtils.hideViews(
                findViewById<TextView>(ResourceIds.otherChargesValue),
                findViewById<TextView>(ResourceIds.otherChargesText)
            )
        } else {
            ViewUtils.showViews(
                findViewById<TextView>(ResourceIds.otherChargesValue),
                findViewById<TextView>(ResourceIds.otherChargesText)
            )
        }

        findViewById<TextView>(ResourceIds.otherChargesText).text = link.order?.adjustmentReason
        findViewById<TextView>(ResourceIds.otherChargesValue).text = "₹${link.order?.adjustedAmount}"
    }

    private fun updatePaymentStatus(status: String, link: PaymentLink) {
        // Any status other than "PENDING" takes the completed branch. Pending shows the bottom
        // buttons, yellow styling and a clock image, and hides the paid-on row.
        if (status == "PENDING") {
            ViewUtils.showViews(findViewById<ConstraintLayout>(ResourceIds.bottomButtonsLayout))

            val card = findViewById<CardView>(ResourceIds.paymentCard)
            val bgResource = R.drawable.curved_secondary_yellow_light
            card.background = ContextCompat.getDrawable(this, bgResource)


            val imageRes = R.drawable.v2_clock
            findViewById<ImageView>(ResourceIds.image).setImageDrawable(
                ContextCompat.getDrawable(this, imageRes)
            )

            val paymentStatusTV = findViewById<TextView>(ResourceIds.header)
            paymentStatusTV.text = "Payment pending"
            paymentStatusTV.setTextColor(
                ContextCompat.getColor(this, R.color.secondaryYellowDark)
            )

            ViewUtils.hideViews(
                findViewById<View>(ResourceIds.paidOnLayout),
                findViewById<TextView>(ResourceIds.paidOnText)
            )


        } else {
            // The completed branch tints the existing image green instead of replacing it, and
            // reads the paid-on text from the order's date.
            ViewUtils.hideViews(findViewById<ConstraintLayout>(ResourceIds.bottomButtonsLayout))
            ViewUtils.showViews(
                findViewById<View>(ResourceIds.paidOnLayout),
                findViewById<TextView>(ResourceIds.paidOnText)
            )

            val card = findViewById<CardView>(ResourceIds.paymentCard)
            val bgResource = R.drawable.curved_secondary_green_light
            card.background = ContextCompat.getDrawable(this, bgResource)


            val paymentStatusTV = findViewById<TextView>(ResourceIds.header)
            paymentStatusTV.text = "Payment completed"
            paymentStatusTV.setTextColor(
                ContextCompat.getColor(this, R.color.secondaryGreen)
            )

            val dateTV = findViewById<TextView>(ResourceIds.paidOnText)
            dateTV.text = "Paid on ${link.order?.date}"

            val imageView = findViewById<ImageView>(ResourceIds.image)
            imageView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.secondaryGreen)
            )
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarLayout)
        ViewUtils.showViews(toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.show()
        supportActionBar?.title = "Link"
        supportActionBar?.subtitle = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Up navigation goes through onBackPressed. The icon tint below uses a separate toolbar
        // lookup and is skipped if that view is absent.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        findViewById<androidx.appcompat.widget.Toolbar>(ResourceIds.toolbar)?.navigationIcon?.let {
            ViewUtils.tintDrawable(it, this, R.color.freshchat_white)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_detail)

        position = intent.getIntExtra("position", -1)
        linkId = intent.getStringExtra("id") ?: ""

        // The button stays hidden until observeLink finds a match, so delete cannot be tapped
        // before paymentLink holds a real link.
        ViewUtils.hideViews(findViewById<AppCompatButton>(ResourceIds.deleteButton))
        setupToolbar()

        observeLink(position)

        findViewById<AppCompatButton>(ResourceIds.editButton)
            .setOnClickListener {
                // The editor identifies the link by its list position, not by linkId.
                ActivityNavigator.navigate(
                    this, ManualOrderActivity::class.java,
                    overrideCurrent = true,
                    block = { intent ->
                        intent.putExtra("mode", "editLink")
                        intent.putExtra("position", position)
                    })
            }

        findViewById<AppCompatButton>(ResourceIds.deleteButton)
            .setOnClickListener {
                // The delete runs only on the positive answer, using paymentLink as it stands at
                // that moment.
                DialogUtils.showConfirmationDialog(
                    this,
                    "Are you sure you want to delete this payment link ?", "Yes", "No",
                    onPositiveClick = {
                        orderViewModel.deletePaymentLink(
                            this,
                            paymentLink
                        )
                    }
                )
            }
    }

    /**
     * The menu is inflated on every prepare call. The cast throws unless the three-dots action
     * view is an ImageButton.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        menu.findItem(R.id.action_three_dots).isVisible = true
        val menuItem = menu.findItem(R.id.action_three_dots)
        val threeDots: ImageButton = menuItem.actionView as ImageButton
        threeDots.setOnClickListener {
            orderViewModel.showOptions(this, threeDots, paymentLink, position)
        }

        val drawableRes = R.drawable.v2_more_vertical_24dp
        ContextCompat.getDrawable(this, drawableRes)?.let {
            ViewUtils.tintDrawable(it, this, R.color.iconDark)
            threeDots.background = it
        }

        return true
    }

    /**
     * Bound to this activity's lifecycle. A null list or no matching order id leaves the screen
     * untouched.
     */
    private fun observeLink(position: Int) {
        linkViewModel.paymentLinks.observe(this,
            Observer {
                it?.let {
                    val matchedLink = it.find { link ->
                        link.order?.id == linkId
                    }

                    matchedLink?.let { link ->
                        paymentLink = link
                        // The row's position counts within its pending or completed list; the
                        // editor and the options menu index the whole list.
                        this.position = it.indexOf(link)
                        // An empty paidBy counts as pending. Any non-empty value, such as a payer
                        // name, makes the link COMPLETED.
                        val status = if (paymentLink.paidBy.isEmpty()) "PENDING" else "COMPLETED"

                        // show the delete button
                        ViewUtils.showViews(findViewById<AppCompatButton>(ResourceIds.deleteButton))

                        // The non-null assertion holds: a match needs order?.id to equal a
                        // non-null String, so the matched link's order cannot be null.
                        val adapter = ManualOrderActivity.ProductItemAdapter(
                            this,
                            paymentLink.order!!.items.toMutableList(),
                            status
                        )

                        // A new adapter and layout manager are set on each emission, so the list
                        // is rebuilt rather than updated.
                        findViewById<RecyclerView>(ResourceIds.productsRecyclerView)
                            .apply {
                                setAdapter(adapter)
                                setLayoutManager(LinearLayoutManager(this@LinkDetailActivity))
                            }

                        updateOrderCharges(paymentLink)
                        updatePaymentStatus(status, paymentLink)
                    }
                }

            })

    }
}
