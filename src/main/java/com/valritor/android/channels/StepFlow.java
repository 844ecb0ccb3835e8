/*
 * Moves through an ordered list of Steps by an index. StepFlowImpl holds static bodies for
 * isLastStep and proceed, each taking the flow as its first argument. One call to proceed hides
 * the current step, renders the next one with the shared data map and moves the index forward by
 * one.
 */
package com.valritor.android.channels;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface StepFlow<T> {
    
    List<Step<T>> getSteps();

    int getCurrentIndex();

    public static final class StepFlowImpl {
        public static <T> boolean isLastStep(StepFlow<T> stepFlow) {
            // With 3 steps only index 2 is last. An empty list gives -1, so no index counts as
            // last there.
            return stepFlow.getCurrentIndex() == stepFlow.getSteps().size() - 1;
        }

        public static <T> void proceed(StepFlow<T> stepFlow, HashMap<String, Object> data) {
            Intrinsics.checkNotNullParameter(data, "data");
            // Doing nothing on the last step keeps index + 1 inside the list.
            if (!stepFlow.isLastStep()) {
                if (stepFlow.getSteps().get(stepFlow.getCurrentIndex()).isRendered()) {
                    stepFlow.getSteps().get(stepFlow.getCurrentIndex()).remove();
                }
                // The step is rendered before the index moves, so if render throws, the index
                // stays on the step that was removed.
                stepFlow.getSteps().get(stepFlow.getCurrentIndex() + 1).render(data);
                stepFlow.setCurrentIndex(stepFlow.getCurrentIndex() + 1);
            }
        }

        // Default-argument bridge for proceed: an empty map when bit 0 of mask is set.
        public static void proceed$default(StepFlow stepFlow, HashMap data, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: proceed");
            }
            // For example, mask 1 ignores data and passes a new empty map.
            stepFlow.proceed((mask & 1) != 0 ? new HashMap() : data);
        }
    }

    boolean isLastStep();

    void proceed(HashMap<String, Object> data);

    void setCurrentIndex(int index);
}
