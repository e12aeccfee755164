package app.garralin

import androidx.lifecycle.o_2
import androidx.lifecycle.x_2
import model.ConvertImageItem
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository

class ImageListViewModel : x_2() {
    val imageList = o_2<ArrayList<ConvertImageItem>>()
    val imageListLive = imageList

    val selectedCount = o_2<Int>()
    val selectedCountLive = selectedCount


    val selectedCountValue: Int
        get() {
            val num = selectedCountLive.d() as Int?
            return num ?: 0
        }

    init {
        imageListLive.j(ImageConvertDataRepository.selectedImagesData.d())
    }
}
