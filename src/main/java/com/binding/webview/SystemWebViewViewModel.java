package com.binding.webview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The web page screen's title bars: topBarType 0 (primary) shows the classify bar, any other the
 * mini-program bar.
 */
public class SystemWebViewViewModel extends ViewModel {

    public final MutableLiveData<Boolean> miniProgramToolbarVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> classifyToolbarVisible = new MutableLiveData<>();
    public int topBarType;

    public int getTopBarType() {
        return topBarType;
    }

    /** Shows the bar that topBarType picks, or neither when show is false. */
    public void updateToolbarVisibility(boolean show) {
        classifyToolbarVisible.setValue(show && topBarType == 0);
        miniProgramToolbarVisible.setValue(show && topBarType != 0);
    }
}
