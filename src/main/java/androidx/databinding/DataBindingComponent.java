package androidx.databinding;

/**
 * The binding component that the data-binding compiler would generate; the bindings use no
 * binding adapters of their own, so it has no members.
 */
public interface DataBindingComponent {
}
