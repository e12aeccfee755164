/*
 * Holds an image list, seeded once in init from the repository's selected images, and a selection
 * count read as 0 until set.
 */
package app.garralin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import model.ConvertImageItem
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository

class ImageListViewModel : ViewModel() {
    val imageList = MutableLiveData<ArrayList<ConvertImageItem>>()
    /**
     * Both names alias imageList, one shared LiveData.
     */
    val imageListLive = imageList
    val mutableImageList = imageList

    val selectedCount = MutableLiveData<Int>()
    val selectedCountLive = selectedCount


    val selectedCountValue: Int
        get() {
            val num = selectedCountLive.value as Int?
            return num ?: 0
        }

    init {
        imageListLive.value = ImageConvertDataRepository.selectedImagesData.value
    }
}
