package androidx.databinding;

/**
 * Holds the instance binding adapters of the app; the app declares none.
 */
public interface DataBindingComponent {
}
