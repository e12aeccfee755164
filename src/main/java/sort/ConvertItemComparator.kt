package sort

import model.ConvertImageItem

/** Chosen images by their page order. */
class ConvertItemComparator : Comparator<ConvertImageItem> {
    override fun compare(a: ConvertImageItem, b: ConvertImageItem): Int = a.order.compareTo(b.order)
}
