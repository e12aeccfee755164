package pdfreader.pdfviewer.free.officetool.core.network

/** The kind of the active network, as the network monitor reports it. */
enum class R3NetworkType { NETWORK_NULL, NETWORK_WIFI, NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_UNKNOWN }
