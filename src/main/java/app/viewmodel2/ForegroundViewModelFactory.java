package app.viewmodel2;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.j_2;

public abstract class ForegroundViewModelFactory {
    /**
     * The context must also implement ViewModelStoreOwner, or the cast throws ClassCastException.
     */
    public static OwnerStoreHolder create(j_2 context) {
        return new OwnerStoreHolder(context, ((ViewModelStoreOwner) context).getViewModelStore());
    }
}
