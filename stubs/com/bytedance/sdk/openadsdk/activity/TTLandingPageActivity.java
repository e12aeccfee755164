package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

/** Stand-in for Pangle's TTLandingPageActivity (not served by any registry): only the members the app calls; no network. */
public class TTLandingPageActivity extends Activity {
}
