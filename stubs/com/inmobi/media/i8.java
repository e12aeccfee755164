// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name i8; the SDK is not served here): a type app.async.DispatchTask kind 3 passes on.
package com.inmobi.media;

public final class i8 {
}
