/* Stand-in for the androidx data-binding runtime (not served here): the component that generated bindings receive. */
package androidx.databinding;

public interface DataBindingComponent {
}
