/*
 * Wraps any object as text from its toString, lower-cased when case-insensitive; comparison uses
 * String ordering on the normalized forms of both sides.
 */
package app.value;

public class StringValue implements Comparable<StringValue>, Value {

    private Object value;

    private boolean caseSensitive;

    public StringValue(Object value, boolean caseSensitive) {

        this.value = value;
        this.caseSensitive = caseSensitive;
    }


    public String normalize()
    {
        if (this.value != null) {
            String val = this.value.toString();
            if (!this.caseSensitive) {
                // Uses the default locale, so "ABC" becomes "abc".
                val =  val.toLowerCase();
            }
            return val;
        } else {
            return null;
        }

    }

    @Override
    public int compareTo(StringValue stringValue) {

        // A null wrapped value on either side throws NullPointerException.
        return this.normalize().compareTo((String) stringValue.getValue());
    }

    public String getValue()
    {
        return this.normalize();
    }
}
