/*
 * Holds a single boolean resource id as a compile-time integer constant.
 */
package app.res;

public final class BoolIds {
    public final static int id = 2131951777;
}
