/*
 * Contract for wrapped values exposing a normalized form and a value accessor of type T.
 */
package app.value;

public interface Value<T> {
    T normalize();
    T getValue();
}
