package app.ads.inmobi

/** Told whether InMobi started (written from InMobiInitializer and DispatchTask). */
interface InitListener {
    fun onInitComplete(success: Boolean)
}
