/*
 * Exposes shared LiveData from ImageConvertDataRepository, so every instance observes the same
 * objects; convertStatus and convertError reference the identical groupsData.
 */
package app.garralin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository

class ImageConvertViewModel(state: SavedStateHandle) : ViewModel() {
    val convertStatus = ImageConvertDataRepository.groupsData

    val convertProgress = ImageConvertDataRepository.selectedGroupData

    val convertResult = ImageConvertDataRepository.selectedImagesData

    val convertError = ImageConvertDataRepository.groupsData

    val folderName = ImageConvertDataRepository.selectedGroupNameData
}
