/*
 * Four compile-time integer constants grouped together as color ids.
 */
package app.res;

public final class ColorIds {
    public final static int firstId = 2131230824;
    public final static int secondId = 2131230825;
    public final static int thirdId = 2131230827;
    public final static int fourthId = 2131230828;
}
