/*
 * Declares a contract for replacing a container fragment by position, with a getter and setter for
 * a page HTML name.
 */
package com.dorteto.android.ui.Handler;

import androidx.fragment.app.Fragment;

public interface FragmentDetailcontainHandler {
    String getPageHtmlName();
    void updateContainerFragment(Fragment fragment, boolean firstLoad, int position);
    void updatePage(boolean firstload, int position);
    void setPageHtmlName(String name);
}
