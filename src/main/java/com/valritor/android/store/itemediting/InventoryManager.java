/*
 * Drives the inventory section of the item editor. setup reads the item, normalizes its stock
 * sentinels, picks ALWAYS_AVAILABLE or ENTER_STOCK, shows or hides the stock input and the
 * manual-entry warning, and binds a CombinationAdapter to the variant list. The mode is held both
 * here and in the adapter, and InventoryModeChangeListener keeps the two in step when the radio
 * group changes. setup must run before hasStockChanged, getCombinationEditAdapter or the listener,
 * because it records the baseline stock and creates the adapter. saveStockToItem writes the typed
 * quantity back for items without variants.
 */
package com.valritor.android.store.itemediting;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.bulk_edit.CombinationAdapter;
import com.valritor.android.common.StoreLimits;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.models.Combination;
import com.valritor.android.models.Item;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InventoryManager {

    /**
     * Stock captured at the end of setup; it is null until then, so hasStockChanged reports a
     * change if it is called earlier on an item without combinations.
     */
    private Integer savedStock;
    /**
     * Created in setup and null before it.
     */
    public CombinationAdapter combinationEditAdapter;
    private final NewEditItemActivity activity;
    private final Item item;
    /**
     * Starts as ALWAYS_AVAILABLE and is changed only by applyAlwaysAvailable and applyEnterStock.
     */
    private InventoryMode mode;
    /**
     * Computed on first access through InventoryProductInfoSupplier.
     */
    private final Lazy<StoreLimits> storeLimits;

    public InventoryManager(NewEditItemActivity context, Item newItem) {
        this.activity = context;
        this.item = newItem;
        this.mode = InventoryMode.ALWAYS_AVAILABLE;
        this.storeLimits = LazyKt.lazy(InventoryProductInfoSupplier.instance);
    }

    public CombinationAdapter getCombinationEditAdapter() {
        return this.combinationEditAdapter;
    }

    public final InventoryMode getMode() {
        return this.mode;
    }

    // A stock of -1 means unlimited, -2 an unreadable quantity entry.
    private final boolean isAlwaysAvailable() {
        // Also rewrites the item, which is why setup calls it before reading any stock. With no
        // combinations, -2 becomes 0 and null becomes -1, and only -1 then counts as always
        // available; e.g. null gives true, while -2 gives false and leaves inventory 0.
        if (this.item.getCombinations().isEmpty()) {
            Integer inventory = this.item.getInventory();
            if (inventory != null && inventory == -2) {
                this.item.setInventory(0);
            }
            if (this.item.getInventory() == null) {
                this.item.setInventory(-1);
            }
            Integer currentInventory = this.item.getInventory();
            return currentInventory != null && currentInventory == -1;
        }

        // First combination that does not have unlimited stock.
        Combination limitedCombination = null;
        // A null quantity counts as 0 here, so it marks the item as limited.
        for (Combination combination : this.item.getCombinations()) {
            Integer quantity = combination.getQuantity();
            if ((quantity != null ? quantity : 0) != -1) {
                limitedCombination = combination;
                break;
            }
        }
        // If any combination is limited, each -1 is blanked to null and each -2 set to 0, e.g.
        // [-1, 5, -2] becomes [null, 5, 0] and the method returns false; when all are -1, nothing
        // changes and it returns true.
        if (limitedCombination != null) {
            for (Combination combination : this.item.getCombinations()) {
                Integer quantity = combination.getQuantity();
                if (quantity != null && quantity == -1) {
                    combination.setQuantity(null);
                } else if (quantity != null && quantity == -2) {
                    combination.setQuantity(0);
                }
            }
        }
        return limitedCombination == null;
    }

    public final boolean hasStockChanged() {
        // Items with combinations always report false. Otherwise the current quantity is compared
        // by value with the setup baseline, e.g. saved 5 and now -2 from unparsable text gives
        // true.
        if (!this.item.getCombinations().isEmpty()) {
            return false;
        } else if (!Intrinsics.areEqual(this.getStockQuantity(), this.savedStock)) {
            return true;
        }

        return false;
    }

    public final void saveStockToItem() {
        // Writes only when the item has neither color nor custom variants, the same test
        // applyEnterStock uses to show the stock input.
        if (this.item.getColorVariant().isEmpty() && this.item.getCustomVariant().isEmpty()) {
            this.item.setInventory(this.getStockQuantity());
        }
    }

    public final Integer getStockQuantity() {
        // Always-available mode yields -1 whatever the input holds.
        if (this.mode == InventoryMode.ALWAYS_AVAILABLE) {
            return -1;
        } else {
            EditText stockInput = (EditText) this.activity.findCachedViewById(ResourceIds.stockQuantityInput);
            String stockText = UiExtensions.textOf(stockInput);
            // toIntOrNull returns null for empty, non-numeric or out-of-int-range text, which maps
            // to -2; e.g. "12" gives 12 and "" gives -2.
            Integer quantity = StringsKt.toIntOrNull(stockText);
            return quantity != null ? quantity : -2;
        }
    }

    /**
     * Records the mode, checks the alwaysAvailable radio, hides the quantity input, and hides the
     * manual-entry warning only for items without combinations.
     */
    void applyAlwaysAvailable() {
        NewEditItemActivity activity = this.activity;
        EditText qtyLayout = (EditText) activity.findViewById(R.id.stockQuantityInput);
        this.mode = InventoryMode.ALWAYS_AVAILABLE;
        RadioButton alwaysAvailable = (RadioButton) activity.findCachedViewById(ResourceIds.alwaysAvailable);
        alwaysAvailable.setChecked(true);
        if (activity.getItem().getCombinations().isEmpty()) {
            UiExtensions.hide(new View[]{activity.findCachedViewById(ResourceIds.infoWarningManual)});
        }

        UiExtensions.hide(new View[]{qtyLayout});
    }

    void applyEnterStock() {
        NewEditItemActivity activity = this.activity;
        final EditText qtyLayout = (EditText) activity.findViewById(R.id.stockQuantityInput);
        this.mode = InventoryMode.ENTER_STOCK;
        // Without variants the input is shown but prefilled only for a positive stored inventory,
        // so 0, -1 or null leave its current text; e.g. inventory 7 shows "7".
        if (activity.getItem().getColorVariant().isEmpty() && activity.getItem().getCustomVariant().isEmpty()) {
            UiExtensions.show(new View[]{qtyLayout});
            Integer inventory = activity.getItem().getInventory();
            if ((inventory != null ? inventory : 0) > 0) {
                inventory = activity.getItem().getInventory();
                UiExtensions.setTextValue(qtyLayout, inventory != null ? String.valueOf(inventory) : "");
            }
        } else {
            // Items with variants keep their stock per combination.
            UiExtensions.show(new View[]{activity.findCachedViewById(ResourceIds.infoWarningManual)});
            UiExtensions.hide(new View[]{qtyLayout});
        }
    }

    public final void setup() {
        NewEditItemActivity activity = this.activity;
        CardView inventoryCard = (CardView) activity.findCachedViewById(ResourceIds.inventoryManagementCard);
        inventoryCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.curved_background_white_4px));
        // isAlwaysAvailable runs first because it rewrites sentinel quantities before the mode and
        // adapter read them; the radio listener is attached only at the end, so on a first setup
        // these check calls do not reach it.
        if (this.isAlwaysAvailable()) {
            this.applyAlwaysAvailable();
            ((RadioGroup) activity.findCachedViewById(ResourceIds.inventoryRadioGroup)).check(R.id.alwaysAvailable);
        } else {
            this.applyEnterStock();
            ((RadioGroup) activity.findCachedViewById(ResourceIds.inventoryRadioGroup)).check(R.id.limitedQuantity);
        }

        // Hides the warning again, since applyEnterStock shows it for items with color or custom
        // variants even when they have no combinations.
        if (activity.getItem().getCombinations().isEmpty()) {
            UiExtensions.hide(new View[]{activity.findCachedViewById(ResourceIds.infoWarningManual)});
        }

        // Baseline for hasStockChanged, read after the mode and input are settled so an untouched
        // form compares equal.
        this.savedStock = this.getStockQuantity();
        // The adapter gets the initial mode here; later changes reach it only through
        // InventoryModeChangeListener.
        this.combinationEditAdapter = new CombinationAdapter(activity, activity.getItem(), this.mode, activity.getVariantData());
        RecyclerView variantList = (RecyclerView) activity.findCachedViewById(ResourceIds.variantListRecyclerView);
        variantList.setLayoutManager(new LinearLayoutManager(activity));
        variantList = (RecyclerView) activity.findCachedViewById(ResourceIds.variantListRecyclerView);
        variantList.setAdapter(this.combinationEditAdapter);
        ((RadioGroup) activity.findCachedViewById(ResourceIds.inventoryRadioGroup))
                .setOnCheckedChangeListener(new InventoryModeChangeListener(activity, this));
    }
}
