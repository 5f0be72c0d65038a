// Stand-in for the data-binding library's component interface (not served as a jar): the app
// binds no adapters, so it declares nothing.
package android.databinding;

public interface DataBindingComponent {
}
