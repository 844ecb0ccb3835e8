/*
 * Holds a single layout id as a compile-time integer constant.
 */
package app.ids;

public final class LayoutIds {
    public final static int id = 2131558461;
}
