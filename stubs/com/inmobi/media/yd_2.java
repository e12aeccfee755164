// Stands in for an InMobi SDK internal (shrunk name yd) that app.ads.inmobi.DispatchTask kind 2 passes on; no SDK runs here.
package com.inmobi.media;

public class yd_2 {
}
