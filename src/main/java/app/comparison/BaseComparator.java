/*
 * Shared checks for comparators: equality through compareTo, and presence through a non-null
 * normalize result.
 */
package app.comparison;

import app.value.Value;

public abstract class BaseComparator<T extends Value<T>&Comparable<T>>
{

    public boolean isEqual(T arg1, T  arg2)
    {
        return arg1.compareTo(arg2) == 0;
    }

    public boolean hasValue(T arg)
    {
        return arg.normalize() != null;
    }
}
