/*
 * Holds text for the UI in LiveData; hasText is false while the value is unset, null or empty.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class TextViewModel(application: Application) : AndroidViewModel(application) {

    val text: MutableLiveData<String> = MutableLiveData()

    fun hasText(): Boolean {
        return !text.value.isNullOrEmpty()
    }

}
