// Stand-in for androidx.databinding's DataBindingComponent (databinding-runtime): the binding adapters' provider.
package androidx.databinding;

public interface DataBindingComponent {
}
