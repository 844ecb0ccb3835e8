/*
 * Widget element whose id is kept by the superclass, with a view type, a content component and a
 * list of actions.
 */
package com.moengage.inapp.model;

import com.moengage.inapp.model.actions.InAppAction;
import com.moengage.inapp.model.enums.InAppViewType;

import java.util.List;

public class InAppWidget extends InAppElement {

    public final InAppViewType viewType;
    public final InAppComponent component;
    public final List<InAppAction> actions;

    public InAppWidget(int id, InAppViewType viewType, InAppComponent component, List<InAppAction> actions) {
        super(id);
        this.viewType = viewType;
        this.component = component;
        this.actions = actions;
    }

    /**
     * Needs the exact same class and compares the view type by identity, which is exact for enum
     * constants. InAppComponent does not override equals, so components match only when they are
     * the same object. Actions use null-safe List.equals. The inherited id is not compared.
     */
    @Override public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || InAppWidget.class != other.getClass()) {
            return false;
        }

        InAppWidget that = (InAppWidget) other;

        if (viewType != that.viewType) {
            return false;
        }

        if (!component.equals(that.component)) {
            return false;
        }
        
        return actions != null ? actions.equals(that.actions) : that.actions == null;
    }

    @Override
    public String toString() {
        return "InAppWidget{" +
                "viewType=" + viewType +
                ", component=" + component +
                ", actions=" + actions +
                ", id=" + id +
                '}';
    }
}
