// Stand-in for the result page's ad helper, told when a save's result is on screen (the moment it
// would show an ad): shows nothing.
package com.showhp.screenrecorder.ad;

public class ResultAdHelper {

    public void onResultShown() {
    }
}
