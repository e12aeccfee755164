package app.garralin

import androidx.lifecycle.u_2
import androidx.lifecycle.x_2
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository

class ImageConvertViewModel(state: u_2) : x_2() {
    val convertStatus = ImageConvertDataRepository.groupsData

    val convertProgress = ImageConvertDataRepository.selectedGroupData

    val convertResult = ImageConvertDataRepository.selectedImagesData

    val convertError = ImageConvertDataRepository.selectedGroupNameData
}
