// Stand-in for the ad mediation library's request list (com.google.ads.ADRequestList; no registry serves it):
// the ad specs to try, in order, and the listener the loaders report to.
package com.google.ads

class ADRequestList(@JvmField val listener: Any?) : ArrayList<Any?>()
