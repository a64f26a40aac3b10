// Stand-in for the data-binding runtime (com.android.databinding:library), which no Maven registry serves.
package android.databinding;

/**
 * The component handed to bindings for instance binding adapters. The app declares no instance
 * adapters, so the component has no getters.
 */
public interface DataBindingComponent {
}
