/*
 * One unit of a StepFlow: it can be rendered with a data map, report whether it is rendered, and
 * be removed.
 */
package com.valritor.android.channels;

import java.util.HashMap;

public interface Step<T> {
    
    boolean isRendered();

    void remove();

    public static final class StepImpl {
        // Default-argument bridge for render: an empty map when bit 0 of mask is set.
        public static void render$default(Step step, HashMap data, int mask, Object handler) {
            // A non-null handler means a super call with defaults, and this bridge rejects it.
            if (handler == null) {
                if ((mask & 1) != 0) {
                    // With mask 1 the data passed in is replaced by a new empty map before render.
                    data = new HashMap();
                }
                step.render(data);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: render");
        }
    }

    void render(HashMap<String, Object> data);
}
