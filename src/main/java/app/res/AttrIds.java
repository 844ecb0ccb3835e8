/*
 * Four compile-time integer constants grouped together as attribute ids.
 */
package app.res;

public final class AttrIds {
    public final static int firstId = 2131558539;
    public final static int secondId = 2131558540;
    public final static int thirdId = 2131558541;
    public final static int fourthId = 2131558542;
}
