package app.viewmodel2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

/** A lifecycle owner with its view-model store (written from ForegroundViewModelFactory.create). */
public final class OwnerStoreHolder {
    public final LifecycleOwner owner;
    public final ViewModelStore store;

    public OwnerStoreHolder(LifecycleOwner owner, ViewModelStore store) {
        this.owner = owner;
        this.store = store;
    }
}
