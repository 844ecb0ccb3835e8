package com.valritor.android.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * The observe helpers of [LiveDataUtils] in the Kotlin forms callers import from this package:
 * plain (`observe(liveData, owner) { }`) and as extensions (`liveData.observeOnce(owner) { }`).
 */

fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) = LiveDataUtils.observe(liveData, owner, observer)

fun <T> observeLiveData(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) = observe(liveData, owner, observer)

@JvmName("observeLiveDataOf")
fun <T> LiveData<T>.observeLiveData(owner: LifecycleOwner, observer: Observer<in T>) = observe(this, owner, observer)

/** Hands only the values that are not null to [observer]. */
fun <T> LiveData<T>.nonNullObserve(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(this, owner, Observer { value -> value?.let(observer) })

fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<T>) = LiveDataUtils.observeOnce(this, owner, observer)

@JvmName("observeOnceOf")
fun <T> observeOnce(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) = liveData.observeOnce(owner, observer)

/** Runs [block] when this owner is destroyed. */
fun LifecycleOwner.runAtDestroy(block: () -> Unit) = lifecycle.addObserver(LifecycleEventObserver { _, event ->
    if (event == Lifecycle.Event.ON_DESTROY) block()
})

/**
 * One observation at a time, for a holder or screen that binds again: [observe] first takes the
 * previous observer off the LiveData it was added to, which may be another instance than the new one.
 */
class SingleObservation<T> {
    private var liveData: LiveData<T>? = null
    private var observer: Observer<T>? = null

    fun observe(owner: LifecycleOwner, liveData: LiveData<T>, observer: Observer<T>) {
        this.observer?.let { this.liveData?.removeObserver(it) }
        this.liveData = liveData
        this.observer = observer
        liveData.observe(owner, observer)
    }
}
