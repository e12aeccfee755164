/*
 * Orders UpgradeInfo items by version through ToastUtils.compareVersions. Elements that are not
 * UpgradeInfo make the cast throw.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import com.zaldadex.upgradelib.data.UpgradeInfo
import toast.ToastUtils

class UpgradeItemComparator<T : Any?> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return ToastUtils.compareVersions((o1 as UpgradeInfo).version, (o2 as UpgradeInfo).version)
    }

}
