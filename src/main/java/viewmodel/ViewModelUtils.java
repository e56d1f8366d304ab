package viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.g_2;

public abstract class ViewModelUtils {
    /**
     * The argument must also implement ViewModelStoreOwner, or the cast throws ClassCastException.
     */
    public static ViewModelStoreHolder createViewModelStore(g_2 lifecycleOwner) {
        // Trả về một ViewModelStoreHolder giữ cả owner và viewModelStore của nó
        ViewModelStoreHolder viewModelStoreHolder = new ViewModelStoreHolder(lifecycleOwner, ((ViewModelStoreOwner)lifecycleOwner).getViewModelStore());
        return viewModelStoreHolder;
    }
}
