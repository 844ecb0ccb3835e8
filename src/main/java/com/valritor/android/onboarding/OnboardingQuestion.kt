/*
 * Holds one onboarding question, answered either by a single string or by a list of strings.
 */
package com.valritor.android.onboarding

import androidx.annotation.Keep

@Keep
data class OnboardingQuestion(
    val question: String = "",
    var answer: String = "",
    val answers: MutableList<String> = mutableListOf()
) {
    /**
     * The single answer wins when it is non-empty; otherwise the list is returned, even if it is
     * empty.
     */
    fun fetchAnswer(): Any {
        return if (answer.isNotEmpty()) {
            answer
        } else {
            answers
        }
    }

    fun isEmpty(): Boolean {
        return answer.isEmpty() && answers.isEmpty()
    }
}
