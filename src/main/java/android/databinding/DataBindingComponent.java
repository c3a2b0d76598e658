package android.databinding;

/**
 * The app's binding component: no binding adapters of its own.
 */
public interface DataBindingComponent {
}
