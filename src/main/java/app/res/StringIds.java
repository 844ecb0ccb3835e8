/*
 * Holds a single string resource id as a compile-time integer constant.
 */
package app.res;

public final class StringIds {
    public final static int id = 2131099691;
}
