// Stand-in for the privacy-policy screen of the maker's common library (dev.rotech.common.core; not served).
// The open-ad code only checks whether the screen on top is this one.
package dev.rotech.common.core.activity;

public class PolicyActivity extends android.app.Activity {
}
