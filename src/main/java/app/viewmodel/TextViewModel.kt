package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.o_2

class TextViewModel(application: Application) : AndroidViewModel(application) {

    val text: o_2<String> = o_2(0)

    fun hasText(): Boolean {
        return !text.d().isNullOrEmpty()
    }

}
