package androidx.databinding;

/**
 * Stands in for the interface the Android Gradle plugin generates; it would list getters for
 * instance binding adapters, and this app has none.
 */
public interface DataBindingComponent {
}
