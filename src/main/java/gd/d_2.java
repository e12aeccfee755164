/*
 * Gives access to a ViewGroup through getLayout; several a_2 methods take it as their kernel
 * argument.
 */
package gd;

import android.view.ViewGroup;

public interface d_2 {

    ViewGroup getLayout();
}
