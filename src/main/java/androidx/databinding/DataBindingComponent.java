package androidx.databinding;

/**
 * The data-binding compiler writes this interface for each app; it is empty for an app with no
 * binding adapters of its own.
 */
public interface DataBindingComponent {
}
