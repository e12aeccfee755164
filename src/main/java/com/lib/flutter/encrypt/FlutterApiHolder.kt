/*
 * Module-wide slot for the bridge API; FlutterBootstrap.initialize fills it, null until then.
 */
package com.lib.flutter.encrypt

internal object FlutterApiHolder {
    var flutterAppApi: FlutterAppApi? = null
}
