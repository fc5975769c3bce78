/*
 * Reports ad conditions from AdsController state: a() is true once an interstitial has been built,
 * a(a_2) is always true, and a(String) decides per placement.
 */
package com.oblalio.snipershooter.ads;

import com.tfg.libs.ads.b.a_2;
import com.tfg.libs.ads.b.b_2;

class AdConditionProvider implements b_2 {
    final AdsController controller;

    AdConditionProvider(AdsController controller) {
        this.controller = controller;
    }

    @Override
    public boolean a() {
        return this.controller.interstitial != null;
    }

    @Override
    public boolean a(String placement) {
        // Only MissionResult and ChapterCompleted can pass, and only after isAdAllowed. Any other
        // name, or any name while isAdAllowed is false, yields false.
        if (this.controller.isAdAllowed()) {
            if (placement.equals("MissionResult")) {
                return this.controller.canShowMissionResult();
            } else if (placement.equals("ChapterCompleted")) {
                return this.controller.canShowChapterAd();
            }
        }
        return false;
    }

    @Override
    public boolean a(a_2 adProvider) {
        return true;
    }
}
