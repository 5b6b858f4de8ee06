/*
 * Declares operations an implementer provides to page a view pager left, right or to a position,
 * resize text and refresh a bottom button.
 */
package com.dorteto.android.ui.Handler;

import androidx.fragment.app.Fragment;

public interface FragmentDetailMainHandler {
    void initBroadcastReceiver();
    Fragment getCurrentPagerFragment(int page);
    void updateTextSize(String size);
    void checkFragmentDataAndUpdateBottomBtn();
    void moveViewpagerToSelectedPosition(int position);
    void textZoomIN();
    void textZoomOut();
    void moveRight();
    void moveLeft();
}
