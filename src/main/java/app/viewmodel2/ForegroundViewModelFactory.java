package app.viewmodel2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

public abstract class ForegroundViewModelFactory {
    /**
     * The context must also implement ViewModelStoreOwner, or the cast throws ClassCastException.
     */
    public static LoaderManager create(LifecycleOwner context) {
        // OwnerStoreHolder is androidx.loader's LoaderManagerImpl (package-private); its public factory builds it:
        // return new OwnerStoreHolder(context, ((ViewModelStoreOwner) context).getViewModelStore());
        return LoaderManager.getInstance((LifecycleOwner & ViewModelStoreOwner) context);
    }
}
