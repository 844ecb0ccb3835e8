/*
 * Abstract data-binding base for a profile layout made of a scroll container, many text views and
 * icon image views. A subclass resolves the views and passes them to the constructor, which
 * forwards the binding component, root and local field count to ViewDataBinding and stores the
 * numbered text and image views in public final fields. A CatalogShareViewModel is held in the
 * protected model field, and because setModel is abstract, how the model reaches the views depends
 * on the subclass.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.viewmodel.CatalogShareViewModel;

public abstract class ProfileBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  /**
   * Protected so subclasses read it directly; it may hold null because setModel accepts a nullable
   * model.
   */
  protected CatalogShareViewModel model;

  /**
   * Parameter order must match the order in which the subclass passes resolved views; swapping two
   * of the same type still compiles but wires the wrong view to a field.
   */
  protected ProfileBindingBase(Object bindingComponent, View root, int localFieldCount,
      ImageView companyImage, ScrollView container, TextView textView1, TextView textView2,
      ImageView copyCompanyBioIcon, ImageView imageView1, TextView textView3,
      ImageView imageView2, TextView textView4, TextView textView5, TextView textView6,
      TextView textView7, ImageView otherIcon1, ImageView imageView3, TextView textView8,
      TextView textView9, ImageView imageView4, TextView textView10, ImageView imageView5,
      TextView textView11, ImageView imageView6, TextView textView12, TextView textView13,
      TextView textView14, ImageView otherIcon2, ImageView imageView7, TextView textView15,
      ImageView imageView8, TextView textView16, ImageView otherIcon3, TextView textView17) {
    // localFieldCount sizes ViewDataBinding's table of observed fields, so it must equal the
    // number of observables the subclass registers.
    super(bindingComponent, root, localFieldCount);
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.imageView1 = imageView1;
    this.textView3 = textView3;
    this.imageView2 = imageView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.imageView3 = imageView3;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.imageView4 = imageView4;
    this.textView10 = textView10;
    this.imageView5 = imageView5;
    this.textView11 = textView11;
    this.imageView6 = imageView6;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.imageView7 = imageView7;
    this.textView15 = textView15;
    this.imageView8 = imageView8;
    this.textView16 = textView16;
    this.textView17 = textView17;
  }

  public abstract void setModel(@Nullable CatalogShareViewModel model);
}
