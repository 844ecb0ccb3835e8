/*
 * Comparator for any Comparable type, adding nothing beyond BaseComparator's checks.
 */
package app.comparison;

public class GenericComparator<T extends Comparable<T>> extends BaseComparator
{
}
