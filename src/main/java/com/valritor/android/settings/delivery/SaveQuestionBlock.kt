/*
 * Same save-then-finish sequence as SaveDeliveryBlock, but for a checkout question whose answers
 * are plain strings, saved through the view model on the IO dispatcher.
 */
package com.valritor.android.settings.delivery

import com.valritor.android.settings.delivery.DeliveryQuestionsBinder.SubmitClickListener
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveQuestionBlock(private val listener: SubmitClickListener, private val question: AtomicReference<String?>, private val answers: AtomicReference<List<String>?>) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(Dispatchers.IO) {
            listener.binder.viewModel.saveCheckoutQuestionInfo(listener.binder.context, question.get(), answers.get())
        }
        // Back on the caller's dispatcher, reached only once the save completes without throwing.
        listener.binder.context.finish()
    }
}
