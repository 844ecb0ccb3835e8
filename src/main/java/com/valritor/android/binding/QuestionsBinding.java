/*
 * Binds the questions card by ID, requiring both text views and keeping both as public fields. If
 * one is missing, bind throws a NullPointerException naming its resource.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class QuestionsBinding {
  @NonNull
  public final TextView questionAnswerList;

  @NonNull
  public final TextView questionsAnsweredText;

  private QuestionsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView questionAnswerList,
      @NonNull TextView questionsAnsweredText) {
    this.questionAnswerList = questionAnswerList;
    this.questionsAnsweredText = questionsAnsweredText;
  }

  @NonNull
  public static QuestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is assigned, so a root that is not a MaterialCardView throws
      // ClassCastException; id is never read on that path.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.questionAnswerList;
      TextView questionAnswerList = rootView.findViewById(R.id.questionAnswerList);
      if (questionAnswerList == null) {
        break missingId;
      }

      id = R.id.questionsAnsweredText;
      TextView questionsAnsweredText = rootView.findViewById(R.id.questionsAnsweredText);
      if (questionsAnsweredText == null) {
        break missingId;
      }

      return new QuestionsBinding((MaterialCardView) rootView, cardView, questionAnswerList,
          questionsAnsweredText);
    }
    // Reached only after a break, so id holds questionAnswerList or questionsAnsweredText,
    // whichever was found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
