/*
 * Two compile-time integer constants grouped together as view ids.
 */
package app.ids;

public final class ViewIds {
    public final static int firstId = 2131362305;
    public final static int secondId = 2131363560;
}
