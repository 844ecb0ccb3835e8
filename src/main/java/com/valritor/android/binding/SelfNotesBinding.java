/*
 * Binds a self-notes card, whose root is a MaterialCardView, to its text views without data
 * binding. bind checks that the icon, both add-note texts, the add-notes container, the notes list
 * and the title text all exist, and throws on the first missing one. It keeps the four text views
 * as fields.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class SelfNotesBinding {
    public final TextView addNoteDescription;
    public final TextView addNoteText;
    public final TextView notesList;
    public final TextView selfNotesText;

    /**
     * bind passes the same root card as both the first and the seventh argument.
     */
    private SelfNotesBinding(MaterialCardView materialCardView, ImageView imageView, TextView textView, TextView textView2, ConstraintLayout constraintLayout, TextView textView3, MaterialCardView materialCardView2, TextView textView4) {
        this.addNoteDescription = textView;
        this.addNoteText = textView2;
        this.notesList = textView3;
        this.selfNotesText = textView4;
    }

    public static SelfNotesBinding bind(View view) {
        // i tracks the id being looked up, so the exception below reports the first child that was
        // not found.
        int i = R.id.addIcon;
        ImageView imageView = (ImageView) view.findViewById(R.id.addIcon);
        if (imageView != null) {
            i = R.id.addNoteDesTxt;
            TextView textView = (TextView) view.findViewById(R.id.addNoteDesTxt);
            if (textView != null) {
                i = R.id.addNoteTxt;
                TextView textView2 = (TextView) view.findViewById(R.id.addNoteTxt);
                if (textView2 != null) {
                    i = R.id.addSelfNotes;
                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.addSelfNotes);
                    if (constraintLayout != null) {
                        i = R.id.notesList;
                        TextView textView3 = (TextView) view.findViewById(R.id.notesList);
                        if (textView3 != null) {
                            // The cast needs the given view itself to be a MaterialCardView; any
                            // other root type fails here with ClassCastException.
                            MaterialCardView materialCardView = (MaterialCardView) view;
                            i = R.id.selfNotesTxt;
                            TextView textView4 = (TextView) view.findViewById(R.id.selfNotesTxt);
                            if (textView4 != null) {
                                return new SelfNotesBinding(materialCardView, imageView, textView, textView2, constraintLayout, textView3, materialCardView, textView4);
                            }
                        }
                    }
                }
            }
        }
        // Reached only if a lookup returned null; the message carries the full resource name for
        // id i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
