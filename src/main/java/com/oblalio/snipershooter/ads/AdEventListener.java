/*
 * Reacts to AdsController's interstitial events; only d does any work, and the other four
 * callbacks are empty.
 */
package com.oblalio.snipershooter.ads;

import android.util.Log;

import com.tfg.libs.ads.b.a_2;
import com.tfg.libs.ads.b.c_2;

class AdEventListener implements c_2 {
    final AdsController controller;

    AdEventListener(AdsController controller) {
        this.controller = controller;
    }

    @Override
    public void a(a_2 ads, String zone) {

    }

    @Override
    public void b(a_2 ads, String zone) {

    }

    @Override
    public void c(a_2 ads, String zone) {

    }

    /* Called when the interstitial is closed. */
    @Override
    public void d(a_2 ads, String zone) {
        // Clears the showing flag in GameData and restarts the interval that isAdAllowed measures.
        // It also records the mission, so canShowMissionResult refuses another ad for the same
        // missionIndex.
        try {
            this.controller.gameData.setInterstitialShowing(false);
            this.controller.lastAdTime = System.currentTimeMillis();
            this.controller.lastAdMission = this.controller.missionIndex;
        } catch (Exception e) {
            // Exceptions are logged and reported but not rethrown; the Error branch below also
            // rethrows.
            Log.d("AppAdsController", Log.getStackTraceString(e));
            controller.errorReporter.logError("Interstitial", "onClose", e);
        } catch (Error e) {
            Log.d("AppAdsController", Log.getStackTraceString(e));
            controller.errorReporter.logError("Interstitial", "onClose", e);
            throw e;
        }

    }
    
    @Override
    public void e(a_2 ads, String zone) {
    }
}
