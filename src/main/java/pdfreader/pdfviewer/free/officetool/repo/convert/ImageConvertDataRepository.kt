/*
 * Holds image-conversion screen state as LiveData in a single object: the image groups, the chosen
 * group and its name, the ordered selection, the accumulated image list and a lazily created
 * result list. As an ImageScanner.ConvertListener it turns scanned group maps into ImageGroup
 * lists and forwards each scanner event to the optional listener after updating its own state.
 * Selection keeps orderNumber values matching pick order, and deselection closes the gap. Values
 * are set with LiveData setValue, so callers must be on the main thread.
 */
package pdfreader.pdfviewer.free.officetool.repo.convert

import androidx.appcompat.widget.k_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import imagedata.ConvertImageItem
import imagedata.ImageGroup

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

import scanner.ImageScanner

import app.util2.AppUtils

import java.util.ArrayList
import java.util.TreeMap

object ImageConvertDataRepository : ImageScanner.ConvertListener {
    val groupsLiveData = MutableLiveData<List<ImageGroup>>()
    val groupsData: LiveData<List<ImageGroup>> = groupsLiveData

    /**
     * Created on first access; clearAll and isCleared both read it, which forces creation.
     */
    val operateResult: Lazy<MutableList<R3DocxFileInfo>> =
        lazy { arrayListOf<R3DocxFileInfo>() }
    val selectedGroup = MutableLiveData<ImageGroup>()
    val selectedGroupData: LiveData<ImageGroup> = selectedGroup

    val selectedImages = MutableLiveData<ArrayList<ConvertImageItem>>()
    val selectedImagesData: LiveData<ArrayList<ConvertImageItem>> = selectedImages

    val selectedGroupName = MutableLiveData<String>()
    val selectedGroupNameData: LiveData<String> = selectedGroupName

    val imageList = MutableLiveData<ArrayList<ConvertImageItem>>()
    val imageListData: LiveData<ArrayList<ConvertImageItem>> = imageList

    @JvmStatic
    fun selectDefaultGroup() {
        selectedGroupName.value = k_2.q()
        val defaultGroup = ImageGroup(k_2.q())
        selectedGroup.value = defaultGroup
        groupsLiveData.value = AppUtils.singletonListOf(defaultGroup)
    }

    @JvmStatic
    fun selectGroup(group: ImageGroup?) {
        // Matches by groupName; with no match the selection is unchanged, and if several groups
        // share a name the last one wins.
        groupsLiveData.value?.forEach {
            if (group!!.groupName == it.groupName) {
                selectedGroup.value = it
                selectedGroupName.value = it.groupName
            }
        }
    }

    @JvmStatic
    fun selectImage(image: ConvertImageItem?) {
        // Appends and numbers by position: with two already selected, the new image gets
        // orderNumber 3.
        val selectedList = selectedImages.value ?: arrayListOf()
        image!!.setSelected(true)
        image.orderNumber = selectedList.size + 1
        selectedList.add(image)
        selectedImages.value = selectedList
    }

    @JvmStatic
    fun deselectImage(image: ConvertImageItem?) {
        // The order is read first so later items can shift down: deselecting 2 from orders 1, 2, 3
        // leaves 1, 2. An orderNumber of -1 shifts nothing.
        val deselectedOrder = image!!.orderNumber
        image.setSelected(false)
        val selectedList = selectedImages.value ?: arrayListOf()
        selectedList.remove(image)
        selectedList.forEach {
            if (it.selected && deselectedOrder != -1 && it.orderNumber > deselectedOrder) {
                it.orderNumber--
            }
        }
        selectedImages.value = selectedList
    }

    var listener: ImageScanner.ConvertListener? = null

    override fun onGroupsLoaded(groups: TreeMap<String, List<ConvertImageItem>>?) {
        if (groups.isNullOrEmpty()) {
            selectDefaultGroup()
        } else {
            val groupList: MutableList<ImageGroup> = arrayListOf()
            val sortedGroups: MutableList<ImageGroup> = arrayListOf()
            // TreeMap iterates in key order, so groups come out sorted by name; the map is
            // non-empty here, so first() has an element.
            groups.forEach { (groupName, imageList) ->
                val group = ImageGroup(groupName)
                group.imageList = imageList as ArrayList<ConvertImageItem>?
                groupList.add(group)
            }
            sortedGroups.addAll(groupList)
            selectedGroup.value = sortedGroups.first()
            // The name comes from k_2.q(), not from the first group's name.
            selectedGroupName.value = k_2.q()
            groupsLiveData.value = sortedGroups
        }
        // The listener gets the original map after this object's state is updated, including for
        // empty input.
        listener?.onGroupsLoaded(groups)
    }

    override fun onReset() {
        clearAll()
        listener?.onReset()
    }

    override fun onProgress(progress: Int) {
        listener?.onProgress(progress)
    }

    @JvmStatic
    fun addImages(images: List<ConvertImageItem>) {
        // Numbering continues after the existing list: with 3 present, two new images get 4 and 5.
        var index = imageList.value?.size ?: 0
        val newList = imageList.value ?: arrayListOf()
        images.forEach {
            it.setSelected(true)
            it.orderNumber = ++index
            newList.add(it)
        }
        imageList.value = newList
        selectedImages.value?.forEach { it.setSelected(false) }
        clearSelectedImages()
    }

    @JvmStatic
    fun clearSelectedImages() {
        selectedImages.value?.forEach {
            it.setSelected(false)
        }
        // Set to null rather than emptied, which is what isCleared checks.
        selectedImages.value = null
    }

    @JvmStatic
    fun clearAll() {
        selectedGroup.setValue(null)
        selectedGroupName.setValue(null)
        groupsLiveData.setValue(null)
        selectedImages.setValue(null)
        imageList.setValue(null)
        operateResult.value.clear()
    }

    @JvmStatic
    val isCleared: Boolean
        get() = (selectedGroup.value == null
                && selectedGroupName.value == null
                && groupsLiveData.value == null
                && selectedImages.value == null
                && imageList.value == null
                && operateResult.value.isEmpty())
}
