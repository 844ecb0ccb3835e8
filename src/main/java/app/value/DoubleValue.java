/*
 * Wraps any object as a number parsed from its toString on each access; normalize and getValue
 * return null when the object is null or not parseable.
 */
package app.value;

public class DoubleValue implements Comparable<DoubleValue>, Value {

    Object value;

    public DoubleValue(Object value) {
        this.value = value;
    }



    public Double normalize() {
        if (value != null) {
            try {
                // Uses Java double syntax, so "2e3" gives 2000.0 and "abc" gives null.
                return Double.parseDouble(value.toString());
            } catch (NumberFormatException nfe) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public int compareTo(DoubleValue doubleValue) {
        // A null from either side throws NullPointerException.
        return this.normalize().compareTo((Double) doubleValue.getValue());
    }

    public Double getValue()
    {
        return this.normalize();
    }
}
