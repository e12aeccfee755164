package app.viewmodel2;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

public abstract class ForegroundViewModelFactory {
    /**
     * The context must also implement ViewModelStoreOwner, or the cast throws ClassCastException.
     */
    public static OwnerStoreHolder create(LifecycleOwner context) {
        return new OwnerStoreHolder(context, ((ViewModelStoreOwner) context).getViewModelStore());
    }
}
