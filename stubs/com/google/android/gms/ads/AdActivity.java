package com.google.android.gms.ads;

import android.app.Activity;

/** Stand-in for Google Mobile Ads' full-screen ad activity (not served by any registry): only the members the app calls; no network. */
public class AdActivity extends Activity {
}
