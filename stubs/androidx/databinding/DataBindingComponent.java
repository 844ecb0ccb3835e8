/*
 * The app's androidx.databinding.DataBindingComponent, which a data-binding build generates (the
 * served databinding-runtime names it but does not ship it). The app's bindings use no binding
 * adapters that need instances, so it declares none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
