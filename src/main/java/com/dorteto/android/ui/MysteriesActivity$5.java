package com.dorteto.android.ui;

import com.dorteto.android.CustomDialog.AlertDialog;

/**
 * Left dialog button: it discards saved progress and returns to the main screen.
 */
class MysteriesActivity$5
  implements AlertDialog.OnClickListener
{
  MysteriesActivity activity;

  MysteriesActivity$5(MysteriesActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClickLeft()
  {
    this.activity.mAlertDialog.dismiss();
    // stopPlaybackMonitor dereferences mTimer, so it runs only while the timer still exists.
    if (this.activity.mTimer != null) {
      this.activity.stopPlaybackMonitor();
    }
    this.activity.clearSharedPref();
    this.activity.callMainScreen();
  }
  
  @Override
  public void onClickRight() {}
}
