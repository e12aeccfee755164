// Stand-in for InMobi's InMobiAdActivity (the SDK is not served here): the activity its full-screen ads show in.
package com.inmobi.ads.rendering;

import android.app.Activity;

public class InMobiAdActivity extends Activity {}
