/*
 * A preference category header whose bound row shows a title, a summary and up to three icon
 * buttons, each wired to its own callback. On every bind, the button views are looked up again
 * from the row and stored in the public fields, and all three are hidden. A button is shown again
 * only when its icon resource is set, and it then gets a click listener that invokes the matching
 * action. The third button also gets a pureblack tint, and the base-class bind runs last.
 */
package com.valritor.android.common.preferences;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.valritor.android.R;
import com.valritor.android.common.ViewUtilities.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreferenceHeader extends PreferenceCategory {

	/**
	 * Reassigned on each bind, so these refer to the views of the row bound most recently.
	 */
	public Button primaryButton;
	public Button secondaryButton;
	public Button tertiaryButton;
	private String title;
	private String summary;
	private Integer primaryIconRes;
	private Integer secondaryIconRes;
	private Integer tertiaryIconRes;
	/**
	 * Only the icon field decides whether a button is shown. The action is read through its getter
	 * at click time, not at bind time.
	 */
	private Function0<Unit> primaryAction;
	private Function0<Unit> secondaryAction;
	private Function0<Unit> tertiaryAction;

	public final Function0<Unit> getPrimaryAction() {
		return this.primaryAction;
	}

	public final Function0<Unit> getSecondaryAction() {
		return this.secondaryAction;
	}

	public final Function0<Unit> getTertiaryAction() {
		return this.tertiaryAction;
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		// Does nothing when the holder or its item view is null, and in that case the base-class
		// bind is skipped as well.
		if (holder != null) {
			View view = holder.itemView;
			if (view != null) {
				TextView textView = (TextView) view.findViewById(R.id.categoryHeader);
				textView.setText(this.title);
				View navigate = view.findViewById(R.id.navigate);
				this.primaryButton = (Button)navigate;
				navigate = view.findViewById(R.id.help);
				this.secondaryButton = (Button)navigate;
				navigate = view.findViewById(R.id.iconSecondary);
				this.tertiaryButton = (Button)navigate;

				// All buttons start hidden; only those with an icon are shown again.
				ViewUtils.hide(this.primaryButton, this.secondaryButton, this.tertiaryButton);
				this.setSummary(this.summary);

				Integer actionIconRes = this.primaryIconRes;
				if (actionIconRes != null) {
					Button button = this.primaryButton;
					button.setBackgroundResource(actionIconRes != null ? actionIconRes : R.drawable.baseline_edit_black_18dp);
					ViewUtils.show(button);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View it) {
							PreferenceHeader.this.getPrimaryAction().invoke();
						}
					});
				}

				actionIconRes = this.secondaryIconRes;
				if (actionIconRes != null) {
					Button button = this.secondaryButton;
					button.setBackgroundResource(actionIconRes);
					ViewUtils.show(button);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View it) {
							PreferenceHeader.this.getSecondaryAction().invoke();
						}
					});
				}

				actionIconRes = this.tertiaryIconRes;
				if (actionIconRes != null) {
					Button button = this.tertiaryButton;
					button.setBackgroundResource(actionIconRes);
					Context context = button.getContext();
					button.setBackgroundTintList(context.getResources().getColorStateList(R.color.pureblack));
					ViewUtils.show(button);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View it) {
							PreferenceHeader.this.getTertiaryAction().invoke();
						}
					});
				}

				super.onBindViewHolder(holder);
			}
		}
	}

	protected PreferenceHeader() {
		super(null);
	}
}
