// Stand-in for Pangle's TTBaseActivity (the SDK is not served here): base of the activities its ads show in.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

public class TTBaseActivity extends Activity {}
