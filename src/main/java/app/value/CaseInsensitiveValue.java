/*
 * A StringValue fixed to case-insensitive mode, so normalize lower-cases the text.
 */
package app.value;

public class CaseInsensitiveValue extends StringValue {

    public CaseInsensitiveValue(Object value)
    {
        super(value, false);
    }
}
