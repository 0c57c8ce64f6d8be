// Stand-in for androidx.databinding runtime: the (here empty) component handed to generated bindings.
package androidx.databinding;

public interface DataBindingComponent {
}
