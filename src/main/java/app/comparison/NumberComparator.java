/*
 * Ordering checks for numeric values built on compareTo, with isInRange composing equality,
 * greater and less into a half-open range test.
 */
package app.comparison;

import app.value.Value;

public class NumberComparator<T extends Comparable<T> & Value<Double>> extends BaseComparator
{
    // Lower bound inclusive, upper bound exclusive
    public boolean isInRange(T arg1, T arg2, T arg3)
    {
        // With bounds 5 and 10, 5 passes via isEqual, 7 passes, and 10 fails.
        return this.isEqual(arg1, arg2) || ( this.isGreater(arg1, arg2) && this.isLess(arg1, arg3));
    }

    public boolean isGreater(T arg1, T arg2)
    {
        return arg1.compareTo(arg2) > 0;
    }

    public boolean isLess(T arg1, T arg2)
    {
        return arg1.compareTo(arg2) < 0;
    }
}
