package com.valritor.android.uiComponents

import android.view.MotionEvent
import android.view.View
import com.valritor.android.R

// Keeps the parent from intercepting touches on the edit text until the gesture ends.
internal val EditTextTouchListener: View.OnTouchListener =
    View.OnTouchListener { v, event ->
        if (v?.id == R.id.editText) {
            v.parent.requestDisallowInterceptTouchEvent(true)

            if (event != null && (event.action and MotionEvent.ACTION_MASK) ==
                    MotionEvent.ACTION_UP
            ) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        false
    }
