/*
 * Holds a single integer resource id as a compile-time integer constant.
 */
package app.res;

public final class IntegerIds {
    public final static int id = 2131886101;
}
