/*
 * Owns the game's single interstitial and the rules for when it may appear. init builds the one
 * instance: it opens its SharedPreferences, records an install date on first run and builds the
 * interstitial with AdConditionProvider and AdEventListener attached. getInstance throws until
 * init has run. The placement checks call isAdAllowed with canShowMissionResult or
 * canShowChapterAd, and the close handler writes lastAdTime and lastAdMission back here.
 */
package com.oblalio.snipershooter.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.oblalio.ntp.NtpTime;
import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.data.GameData;
import com.tfg.libs.ads.h;
import com.tfg.libs.ads.l;
import com.tfg.libs.ads.p;

public class AdsController {

    /**
     * Start of the wait that isAdAllowed measures; the constructor and the close handler in
     * AdEventListener set it to the current time.
     */
    long lastAdTime = 0;
    /**
     * showMissionResult sets missionIndex, and lastAdMission is copied from it when an ad closes;
     * canShowMissionResult refuses when the two are equal.
     */
    int missionIndex;
    int lastAdMission;
    
    h interstitial;
    
    private RemoteConfig settings = null;
    GameData gameData = null;
    private SharedPreferences prefs = null;
    AnalyticsManager errorReporter = null;
    private static AdsController instance = null;
    private boolean initialized = false;
    private Context context;

    /**
     * Field initializers run before the constructor body, so both callbacks exist by the time
     * setupInterstitial hands them to the builder.
     */
    private com.tfg.libs.ads.b.b_2 adCondition = new AdConditionProvider(this);
    private com.tfg.libs.ads.b.c_2 adListener = new AdEventListener(this);

    public static AdsController getInstance() {
        synchronized (AdsController.class) {
            if (instance == null)
                throw new IllegalStateException("Call init() first!");

            return instance;
        }
    }

    public static void init(Context context, RemoteConfig settings, GameData gameData,
            AnalyticsManager errorReporter) {
        // The null check is repeated inside the lock, so a caller that passed the outer check does
        // not build a second instance. Later init calls keep the first instance and its arguments.
        if (instance == null)
            synchronized (AdsController.class) {
                if (instance == null)
                    instance = new AdsController(context, settings, gameData, errorReporter);
            }
    }

    private AdsController(Context context, RemoteConfig settings, GameData gameData, AnalyticsManager errorReporter) {
        this.context = context;
        this.settings = settings;
        this.gameData = gameData;
        this.errorReporter = errorReporter;
        prefs = context.getSharedPreferences("com.topfreegames.bikerace.interstitial", Context.MODE_PRIVATE);
        // Starting the clock now means no ad passes isAdAllowed until more than
        // getInterstitialsTimeMillis has elapsed after construction.
        this.lastAdTime = System.currentTimeMillis();
        // getInstallDate returns -1 when no date is stored, so the date is written once and kept
        // on later launches.
        if (getInstallDate() < 0) {
            storeInstallDate();
        }
        setupInterstitial();
    }

    public void attachActivity(Activity activity) {
            if (this.interstitial != null)
                this.interstitial.a(activity);
    }

    public void resumeAds() {
            if (this.interstitial != null)
                this.interstitial.a();
    }

    public void pauseAds() {
            if (this.interstitial != null)
                this.interstitial.b();
    }

    public void releaseAds() {
            if (this.interstitial != null)
                this.interstitial.d();
    }

    public boolean isReady() {
            return this.interstitial != null ? this.interstitial.c() : false;
    }

    public void cacheChapterCompleted() {
         try {
             // When interstitial is null, the resulting NullPointerException falls into the
             // Exception branch and is logged and reported, not thrown.
             interstitial.b("ChapterCompleted");
         } catch (Exception e) {
             Log.d("AppAdsController", Log.getStackTraceString(e));
             errorReporter.logError("Interstitial", "cacheChapterCompletedInterstitial", e);
         } catch (Error e) {
             Log.d("AppAdsController", Log.getStackTraceString(e));
             errorReporter.logError("Interstitial", "cacheChapterCompletedInterstitial", e);
             throw e;
         }
    }

    public void showChapterCompleted() {
        try {
            this.interstitial.a("ChapterCompleted");
        } catch (Exception e) {
            Log.e("AppAdsController", Log.getStackTraceString(e));
            this.errorReporter.logError("Interstitial", "showChapterCompletedInterstitial", e);
        } catch (Error e) {
            Log.e("AppAdsController", Log.getStackTraceString(e));
            this.errorReporter.logError("Interstitial", "showChapterCompletedInterstitial", e);
            throw e;
        }
    }

    public void showMissionResult(int missionIndex) {
        // Stored before the interstitial call because canShowMissionResult, and the close handler
        // that sets lastAdMission, both read this value.
        this.missionIndex = missionIndex;
        try {
            this.interstitial.a("MissionResult");
        } catch (Exception e) {
            Log.e("AppAdsController", Log.getStackTraceString(e));
            this.errorReporter.logError("Interstitial", "showMissionResultInterstitial", e);
        } catch (Error e) {
            Log.e("AppAdsController", Log.getStackTraceString(e));
            this.errorReporter.logError("Interstitial", "showMissionResultInterstitial", e);
            throw e;
        }
    }

    final boolean canShowChapterAd() {
        return Settings.isDebug() || this.settings.isInterstitialsChapterCompletedEnabled();
    }

    final boolean isAdAllowed() {
        // True only when more than getInterstitialsTimeMillis ms have passed since lastAdTime, the
        // user has bought nothing, and the rate popup is disabled or has already appeared. For
        // example, with 60000 ms configured and an ad closed 45 s ago, it is false.
        return System.currentTimeMillis() - this.lastAdTime > this.settings.getInterstitialsTimeMillis()
                && !GameData.getInstance().userHasBoughtSomething() && ((!this.settings.isRatePopupEnabled()) || GameData.getInstance().hasRateDialogAppeared());
    }
    
    final boolean canShowMissionResult() {
        // Needs debug mode or the remote flag, a missionIndex of 2, 3 or 4, and a mission other
        // than that of the last closed ad; showMissionResult(3) after an ad closed at mission 3
        // yields false.
        return (Settings.isDebug() || this.settings.isInterstitialsMissionResultEnabled()) && this.missionIndex < 5 && this.missionIndex > 1 && this.lastAdMission != missionIndex;
    }

    private void storeInstallDate() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("InstallDate", NtpTime.now().getTime());
        editor.commit();
    }

    private long getInstallDate() {
        return prefs != null ? prefs.getLong("InstallDate", -1) : -1;
    }

    public void setupInterstitial() {
        // Builds only when no interstitial exists, so repeat calls keep the current one. The
        // builder receives adCondition, adListener, p.ROUND_ROBIN and the three configLoader
        // values tagged 1, 2 and 3.
        if (this.interstitial == null) {
            com.tfg.libs.ads.c.a_2 configLoader = new com.tfg.libs.ads.c.b_2().a("YOUR_APP_ID",
                    "YOUR_APP_SIGNATURE").a("YOUR_APP_KEY", true, false)
                    .a("YOUR_PUBLISHER_ID").a();
            this.interstitial = new l(this.context, com.tfg.libs.a.b_2.a(), com.tfg.libs.b.b_2.a()).a(this.adCondition)
                    .a(this.adListener).a(p.ROUND_ROBIN).a(configLoader.c(), 1)
                    .a(configLoader.b(), 2).a(configLoader.a(), 3).a();
            this.initialized = true;
        }
    }

}
