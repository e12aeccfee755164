package app.ui.dialog

class SheetDismissListener(val owner: BaseBottomSheetDialog) : android.content.DialogInterface.OnDismissListener {
    override fun onDismiss(di: android.content.DialogInterface) {
        owner.onDismissCallback?.invoke()
    }
}
