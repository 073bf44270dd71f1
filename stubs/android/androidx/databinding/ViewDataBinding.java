// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime): base of generated bindings (the app
// has none).
package androidx.databinding;

public abstract class ViewDataBinding {
}
