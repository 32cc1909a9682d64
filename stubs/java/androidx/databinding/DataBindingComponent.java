// Stands in for androidx.databinding.DataBindingComponent, which data binding generates in an app
// (the runtime, androidx.databinding:databinding-runtime, is not served here). No binding here
// uses instance binding adapters, so it declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
