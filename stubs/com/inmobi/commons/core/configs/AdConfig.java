// Stand-in for InMobi's ad config (the SDK is not served here): named by app.ads.inmobi.DispatchTask kind 2.
package com.inmobi.commons.core.configs;

public class AdConfig {
}
