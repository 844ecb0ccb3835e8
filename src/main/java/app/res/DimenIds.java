/*
 * Two compile-time integer constants grouped together as dimension ids.
 */
package app.res;

public final class DimenIds {
    public final static int firstId = 2131165282;
    public final static int secondId = 2131165283;
}
