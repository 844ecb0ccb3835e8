/*
 * Substring tests on string values: each checks the first argument's normalize result against the
 * second argument's getValue.
 */
package app.comparison;

import app.value.Value;

public class StringComparator<T extends Comparable<T> & Value<String>> extends  BaseComparator
{
    public boolean contains2(T arg1, T arg2)
    {
        // A null normalize result on arg1 throws NullPointerException.
        return arg1.normalize().contains(arg2.getValue());
    }

    public boolean endsWith2(T arg1, T arg2)
    {
        return arg1.normalize().endsWith(arg2.getValue());
    }

    public boolean startsWith2(T arg1, T arg2)
    {
        return arg1.normalize().startsWith(arg2.getValue());
    }

}
