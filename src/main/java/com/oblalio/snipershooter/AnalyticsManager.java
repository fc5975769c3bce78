/*
 * Records game and app events through AnalyticsFacade from a process-wide singleton that must be
 * created with init before getInstance is used. The constructor checks once whether the device is
 * rooted, and most purchase events are skipped on rooted devices. A private SharedPreferences file
 * keeps counters across launches: app opens, the rated flag, and multiplayer matches started and
 * finished. Purchase events read chapter, phase and source from the static fields of LevelContext,
 * so LevelContext.set must run before logItemPurchased for the event to describe the current
 * level. Event parameters are built as fresh string maps for each call, except that logLevelStart
 * reuses one map.
 */
package com.oblalio.snipershooter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.errorreport.client.ErrorReporter;
import com.oblalio.analytics.AnalyticsFacade;
import com.oblalio.snipershooter.util.RootChecker;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AnalyticsManager implements ReturnRateTracker {

	/**
	 * Guarded by the class lock in init and getInstance; stays null until the first init call.
	 */
	private static AnalyticsManager instance = null;
    /**
     * Private preferences file holding the app-open count, the rated flag and the multiplayer
     * match counters.
     */
    private SharedPreferences prefs = null;
    /**
     * Kept in memory only, so it resets when the process restarts. onAppOpen sets it and
     * onAppClose clears it, which limits counting to one open per open/close pair.
     */
    private boolean sessionStarted = false;
    private String appVersion;
    /**
     * Fixed at construction; when true, the purchase-tracking methods below send nothing.
     */
    private boolean rooted;

	private AnalyticsManager(Context context) {
		prefs = context.getSharedPreferences("com.oblalio.snipershooter.analytics", Context.MODE_PRIVATE);

        rooted = RootChecker.isRooted();

        // The facade is initialised here, so tracking calls made through this instance follow its
        // initialisation.
        AnalyticsFacade.init(context);

        try {
            // Used as a map key, not a value, in the level and purchase events. It falls back to
            // an empty string when the package lookup fails.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }

    /**
     * Only the first call builds the instance; later calls with another context are ignored.
     */
    public static void init(Context context) {
        synchronized (AnalyticsManager.class) {
            if (instance == null) {
                AnalyticsManager.instance = new AnalyticsManager(context);
            }
        }
    }

    /**
     * Throws IllegalStateException until init has run at least once.
     */
    public static AnalyticsManager getInstance() {
        synchronized (AnalyticsManager.class) {
            if (instance == null) {
                throw new IllegalStateException("Call init() first");
            }
            return instance;
        }
    }

    /**
     * Static and forwards straight to the facade, so it does not need the singleton.
     */
    public static void onActivityStart(Activity activity) {
        AnalyticsFacade.startSession(activity);
    }

    public static void onActivityStop(Activity activity) {
        AnalyticsFacade.stopSession(activity);
    }

    /**
     * On the first call after start or after onAppClose, the stored count goes up and is reported.
     * For example, a stored 4 becomes 5 and is sent as "5". Further calls do nothing until
     * onAppClose runs.
     */
    public void onAppOpen() {
        if (!sessionStarted) {
            sessionStarted = true;
            // Incremented before it is read back, so the reported number includes this open.
            incrementAppOpenCount();
            Map<String, String> analyticsData = new HashMap<String, String>();
            analyticsData.put("Param.App.TimesOpen",
                    Integer.toString(getAppOpenCount()));
            AnalyticsFacade.trackEvent("Event.App.Open", analyticsData);
            // Root status is sent once per session, as a screen name rather than an event.
            AnalyticsFacade.trackScreen(rooted ? "Event.Root.Yes" : "Event.Root.No");
        }
    }

    public void onAppClose() {
        // Re-arms onAppOpen so the next open is counted.
        sessionStarted = false;
        AnalyticsFacade.trackScreen("Event.App.Close");
    }

    /**
     * throwable must be non-null, because stackTraceToString calls printStackTrace on it. The
     * device and stack strings are joined and sent with location as two separate string arguments.
     */
    public void logError(String location, String message, Throwable throwable) {
        String device = "[Dev: "+ Build.MANUFACTURER + "  m=" + Build.MODEL + "  d=" + Build.DEVICE
                + " v=" + Build.VERSION.RELEASE + "]";
        String stack = "[Desc: " + message + "\n" + stackTraceToString(throwable) + "]";

        ErrorReporter.report(throwable);

        AnalyticsFacade.trackEvent("Event.Error",
                location, device + "  \n" + stack);
    }

    /**
     * For example, chapter 2 and level 5 produce the screen name "Comecou capitulo 2 fase 5".
     */
    public void logLevelStart(int chapter, int level, String levelName, boolean alreadyWon) {
        AnalyticsFacade.trackScreen(String.format(Locale.US, "Comecou capitulo %d fase %d", chapter, level));

        Map<String, String> analyticsData = new HashMap<String, String>();
        analyticsData.put("Param.Level.LevelName", levelName);
        AnalyticsFacade.trackEvent("Comecou fase", analyticsData);

        if (alreadyWon) {
            // The same map is reused, so it is cleared to keep the level name out of the second
            // event. That event is keyed by the app version, so values group by version.
            analyticsData.clear();
            analyticsData.put(appVersion, String.format(Locale.US, "Capitulo %d fase %d", chapter, level));
            AnalyticsFacade.trackEvent("Comecou fase ja tendo vencido _cliente", analyticsData);
        }
    }

    public void logLevelFirstWin(int chapter, int level, String levelName) {
        AnalyticsFacade.trackScreen(String.format(Locale.US, "Venceu 1a vez capitulo %d fase %d", chapter, level));
        Map<String, String> analyticsData = new HashMap<String, String>();
        analyticsData.put("Param.Level.LevelName", levelName);
        AnalyticsFacade.trackEvent("Venceu 1a vez fase", analyticsData);
    }
    
    public void logItemPurchased(String itemId) {
        // Every purchase-tracking method guarded this way sends nothing on a rooted device.
        if (!rooted) {
            Map<String, String> analyticsData = new HashMap<String, String>();
            analyticsData.put("Param.Item.ItemId", itemId);
            AnalyticsFacade.trackEvent("Comprou item", analyticsData);
            // The source comes from LevelContext's static state, so it reflects whatever the last
            // LevelContext.set call stored.
            logPurchaseFromSource(itemId, LevelContext.source);
        }
    }

    public void logGiftCard5dPurchased(String itemId, boolean enteredWithGiftCard) {
        if (!rooted) {
            Map<String, String> analyticsData = new HashMap<String, String>();
            analyticsData.put("Param.Item.ItemId", itemId);
            AnalyticsFacade.trackEvent("Comprou item com gift card de 5d", analyticsData);

            // This sends one extra screen hit only when the caller says the player arrived with a
            // gift card.
            if(enteredWithGiftCard) {
                AnalyticsFacade.trackScreen("Usou o gift card de 5d enquanto o gift card de 10d estava pendente");
            }
        }
    }

    public void logGiftCard10dPurchased(String itemId) {
        if (!rooted) {
            Map<String, String> analyticsData = new HashMap<String, String>();
            analyticsData.put("Param.Item.ItemId", itemId);
            AnalyticsFacade.trackEvent("Comprou item com gift card de 10d", analyticsData);
        }
    }

    public void logGiftCard5dExpired() {
        // The expiry events are not gated on root, unlike the gift card purchase events.
        AnalyticsFacade.trackScreen("Gift card de 5d expirou");
    }

    public void logGiftCard10dExpired() {
        AnalyticsFacade.trackScreen("Gift card de 10d expirou");
    }

    public void logStorePurchaseStarted(String itemId) {
        if (!rooted) {
            Map<String, String> analyticsData = new HashMap<String, String>();
            analyticsData.put("Param.Item.ItemId", itemId);
            AnalyticsFacade.trackEvent("Comecou compra pela loja", analyticsData);
        }
    }

    public void logPopupPurchaseStarted(String itemId) {
        if (!rooted) {
            Map<String, String> analyticsData = new HashMap<String, String>();
            analyticsData.put("Param.Item.ItemId", itemId);
            AnalyticsFacade.trackEvent("Comecou compra pelo pop up de imagem", analyticsData);
        }
    }

    /**
     * Every rating event carries the remote test name from ratingParams.
     */
    public void logRatingUserCameBack() {
        AnalyticsFacade.trackEvent("Event.RatingPopup.UserCameBack", ratingParams());
    }

    public void logRatingDisplayed() {
        AnalyticsFacade.trackEvent("Event.RatingPopup.Displayed", ratingParams());
    }

    public void logRatingResult(boolean rate) {
        // Both a yes and a no mark the user as rated, and the flag is written before the event is
        // sent.
        markUserRated();
        AnalyticsFacade.trackEvent(rate ? "Event.RatingPopup.Yes" : "Event.RatingPopup.No", ratingParams());
    }

    public void logTwoStepFirstResult(boolean first) {
        markUserRated();
        AnalyticsFacade.trackEvent(first ? "Event.TwoStepRating.First.Yes" : "Event.TwoStepRating.First.No", ratingParams());
    }

    public void logTwoStepFirstDisplayed() {
        AnalyticsFacade.trackEvent("Event.TwoStepRating.First.Displayed", ratingParams());
    }

    public void logTwoStepSecondResult(boolean second) {
        markUserRated();
        AnalyticsFacade.trackEvent(second ? "Event.TwoStepRating.Second.Yes" : "Event.TwoStepRating.Second.No", ratingParams());
    }

    public void logTwoStepSecondDisplayed() {
        AnalyticsFacade.trackEvent("Event.TwoStepRating.Second.Displayed", ratingParams());
    }

    public void logStaredTwoStepFirstDisplayed() {
        AnalyticsFacade.trackEvent("Event.StaredTwoStepRating.First.Displayed", ratingParams());
    }

    public void logStarRating(float rating) {
        // The flag is set even when no event matches below.
        markUserRated();
        Map<String, String> analyticsData = ratingParams();
        // Exact float comparisons, so only whole ratings 1 through 5 send an event. A rating of
        // 4.5, for example, sends nothing.
        if (rating == 5.0) {
            AnalyticsFacade.trackEvent("Event.StaredTwoStepRating.First.Five", analyticsData);
        } else if (rating == 4.0) {
            AnalyticsFacade.trackEvent("Event.StaredTwoStepRating.First.Four", analyticsData);
        } else if (rating == 3.0) {
            AnalyticsFacade.trackEvent("Event.StaredTwoStepRating.First.Tree", analyticsData);
        } else if (rating == 2.0) {
            AnalyticsFacade.trackEvent("Event.StaredTwoStepRating.First.Two", analyticsData);
        } else if (rating == 1.0) {
            AnalyticsFacade.trackEvent("Event.StaredTwoStepRating.First.One", analyticsData);
        }
    }

    public void logStaredTwoStepSecondResult(boolean second) {
        markUserRated();
        AnalyticsFacade.trackEvent(second ? "Event.StaredTwoStepRating.Second.Yes" : "Event.StaredTwoStepRating.Second.No", ratingParams());
    }

    public void logStaredTwoStepSecondDisplayed() {
        AnalyticsFacade.trackEvent("Event.StaredTwoStepRating.Second.Displayed", ratingParams());
    }

    public void logLowMemory() {
        Map<String, String> analyticsData = new HashMap<String, String>();
        // maxMemory and freeMemory are in bytes and divided by 1024, so they are reported in KiB.
        // freeMemory is the free space in the current heap, not the room left up to max.
        analyticsData.put("Param.Memory.Max",
                Long.toString(Runtime.getRuntime().maxMemory()/1024));
        analyticsData.put("Param.Memory.Free",
                Long.toString(Runtime.getRuntime().freeMemory()/1024));
        analyticsData.put("Param.Device.Model", Build.MODEL);
        analyticsData.put("Param.Device.Manufacturer", Build.MANUFACTURER);
        analyticsData.put("Param.Device.Device", Build.DEVICE);
        analyticsData.put("Param.Device.Version", Build.VERSION.RELEASE);
        AnalyticsFacade.trackEvent("Event.Warning.LowMem", analyticsData);
    }

    public void logAbTest(String hypothesis, int group, int version) {
        Map<String, String> analyticsData = new HashMap<String, String>();
        // For example, hypothesis "h" and group 2 give "h_2", so one parameter carries both
        // values.
        analyticsData.put("Param.ABTest.HyphotesisGroup",
                hypothesis + "_" + Integer.toString(group));
        analyticsData.put("Param.ABTest.Group", Integer.toString(group));
        analyticsData.put("Param.ABTest.Version", Integer.toString(version));
        AnalyticsFacade.trackEvent("Event.ABTest", analyticsData);
    }

    public void logAchievementCompleted (String achievementId) {
        Map<String, String> analyticsData = new HashMap<String, String>();
        analyticsData.put("Param.Achievement.Id", achievementId);
        AnalyticsFacade.trackEvent("Event.Achievement.Completed", analyticsData);
    }

    private void incrementAppOpenCount() {
        // Read, add one, then commit. commit writes synchronously before returning. A missing key
        // starts at 0.
        int appOpenCount = prefs.getInt("NumTimesAppOpenend", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("NumTimesAppOpenend", appOpenCount + 1);
        editor.commit();
    }

    /**
     * Returns 0 until the first counted open.
     */
    public int getAppOpenCount() {
        return prefs.getInt("NumTimesAppOpenend", 0);
    }

    private void markUserRated() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("UserHasRated", true);
        editor.commit();
    }

    private String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        // Prints the full trace, including causes, into the in-memory writer.
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    @Override
    public void logReturnRate(int days) {
        // Only 0, 1, 7 and 28 days send a screen hit; any other value is ignored.
        switch (days) {
            case 0:
                AnalyticsFacade.trackScreen("Return Rate Init");
                break;
            case 1:
                AnalyticsFacade.trackScreen("Return Rate 1");
                break;
            case 7:
                AnalyticsFacade.trackScreen("Return Rate 7");
                break;
            case 28:
                AnalyticsFacade.trackScreen("Return Rate 28");
                break;
        }
    }

    private void logPurchaseFromSource(String item, PurchaseSource source) {
        Map<String, String> analyticsData;
        analyticsData = new HashMap<String, String>();
        // Keyed by the app version with the chapter and phase from LevelContext. For example,
        // chapter 3 and phase 7 give "Capitulo 3 fase 7".
        analyticsData.put(appVersion, String.format(Locale.US, "Capitulo %d fase %d", LevelContext.chapter, LevelContext.phase));

        // An unset source is treated as a store purchase without a lock.
        if (source == null) {
            source = PurchaseSource.FROM_STORE_NOT_LOCKED;
        }

        // Each of the five PurchaseSource constants has a case. The item id is put into the event
        // name, so every item becomes a distinct event; for example, "gun" bought from
        // FROM_POPUP_LOCKED gives "Comprou gun no popup apos nao passar de fase maxima _cliente".
        switch (source) {
            case FROM_STORE_NOT_LOCKED:
                AnalyticsFacade.trackEvent(String.format(Locale.US, "Comprou %s na loja sem estar travado _cliente", item), analyticsData);
                break;
            case FROM_POPUP_NOT_LOCKED:
                AnalyticsFacade.trackEvent(String.format(Locale.US, "Comprou %s no popup sem estar travado _cliente", item), analyticsData);
                break;
            case FROM_STORE_LOCKED:
                AnalyticsFacade.trackEvent(String.format(Locale.US, "Comprou %s na loja apos nao passar de fase maxima _cliente", item), analyticsData);
                break;
            case FROM_POPUP_LOCKED:
                AnalyticsFacade.trackEvent(String.format(Locale.US, "Comprou %s no popup apos nao passar de fase maxima _cliente", item), analyticsData);
                break;
            case FROM_STORE_ENTER_CHAPTER:
                AnalyticsFacade.trackEvent(String.format(Locale.US, "Comprou %s na loja para entrar no capitulo _cliente", item), analyticsData);
                break;
        }
    }
    
    //Multiplayer methods

    public void logRematchClicked()
    {
        // Each multiplayer hit is also written to logcat under the MULTIPLAYER_ANALYTICS tag.
        AnalyticsFacade.trackScreen("MULTIPLAYER - Jogador clicou no botao de rematch.");
        Log.d("MULTIPLAYER_ANALYTICS", "MULTIPLAYER - Jogador clicou no botao de rematch.");
    }

    public void logRematchStarted()
    {
        AnalyticsFacade.trackScreen("MULTIPLAYER - Jogador iniciou partida de rematch.");
        Log.d("MULTIPLAYER_ANALYTICS", "MULTIPLAYER - Jogador iniciou partida de rematch.");
    }

    public void logDisconnected()
    {
        AnalyticsFacade.trackScreen("MULTIPLAYER - Jogador foi desconectado.");
        Log.d("MULTIPLAYER_ANALYTICS", "MULTIPLAYER - Jogador foi desconectado.");
    }

    public void logAutomatchAbandoned()
    {
        // Reported only while the stored count of started matches is still zero or less.
        if(getMatchesStarted() <= 0)
        {
            Log.d("MULTIPLAYER_ANALYTICS", "MULTIPLAYER: Desistiu do processo de automatching, nunca jogou multiplayer");
            AnalyticsFacade.trackScreen("MULTIPLAYER: Desistiu do processo de automatching, nunca jogou multiplayer");
        }
    }

    public void logMultiplayerButtonClicked()
    {
        AnalyticsFacade.trackScreen("MULTIPLAYER - Jogador clicou no bot\ufffdo de multiplayer.");
        Log.d("MULTIPLAYER_ANALYTICS", "MULTIPLAYER - Jogador clicou no bot\ufffdo de multiplayer.");
    }

    public void logLockedMultiplayerEnterAttempt()
    {
        AnalyticsFacade.trackScreen("MULTIPLAYER - Jogador nao destravou multiplayer mas esta tentando entrar.");
        Log.d("MULTIPLAYER_ANALYTICS", "MULTIPLAYER - Jogador nao destravou multiplayer mas esta tentando entrar.");
    }

    public void logFindMatchScreen()
    {
        AnalyticsFacade.trackScreen("MULTIPLAYER - Jogador entrou na tela de find match.");
        Log.d("MULTIPLAYER_ANALYTICS", "MULTIPLAYER - Jogador entrou na tela de find match.");
    }

    public void logPlayServicesLoginOk(String screenTag)
    {
        Map<String, String> analyticsData = new HashMap<String, String>();
        // The caller's screen tag becomes a parameter, so logins can be grouped by screen.
        analyticsData.put("Param.Multiplayer.fragScreenName", screenTag);
        AnalyticsFacade.trackEvent("MULTIPLAYER: Logou no Play Services", analyticsData);
        Log.d("MULTIPLAYER_ANALYTICS", "Login Ok @ " + screenTag);
    }

    public void logPlayServicesLoginFailed(String screenTag)
    {
        Map<String, String> analyticsData = new HashMap<String, String>();
        analyticsData.put("Param.Multiplayer.fragScreenName", screenTag);
        AnalyticsFacade.trackEvent("MULTIPLAYER: Falha ao logar no Play Services", analyticsData);
        Log.d("MULTIPLAYER_ANALYTICS", "Login Failed @ " + screenTag);
    }

    public int getMatchesStarted()
    {
        // Persisted counter that logMatchStarted raises. It reads 0 until the first match and is
        // also what logAutomatchAbandoned checks.
        return prefs.getInt("Param.Multiplayer.MatchsStarted", 0);
    }

    public int getMatchesFinished()
    {
        return prefs.getInt("Param.Multiplayer.MatchsFinished", 0);
    }

    private void incrementMatchesFinished()
    {
        int matchesFinished = getMatchesFinished();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Param.Multiplayer.MatchsFinished", matchesFinished + 1);
        editor.commit();
    }

    public void logMatchFinished()
    {
        // Counted before the hit is sent.
        incrementMatchesFinished();

        //Track event for every match finished
        AnalyticsFacade.trackScreen("MULTIPLAYER: partida encerrada");
    }

    private void incrementMatchesStarted()
    {
        int matchesStarted = getMatchesStarted();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Param.Multiplayer.MatchsStarted", matchesStarted + 1);
        editor.commit();
    }

    public void logMatchStarted(int matchingTime)
    {
        // Incremented first, so the reported total includes this match. After two earlier matches,
        // for example, "3" is sent.
        incrementMatchesStarted();

        Map<String, String> analyticsData = new HashMap<String, String>();
        analyticsData.put("Param.Multiplayer.MatchsStarted", Integer.toString(getMatchesStarted()));
        AnalyticsFacade.trackEvent("MULTIPLAYER: total de partidas jogadas", analyticsData);

        //Track event for every match started
        AnalyticsFacade.trackScreen("MULTIPLAYER: partida iniciada");
        Log.d("MULTIPLAYER_ANALYTICS", "Match " + getMatchesStarted() + " Started");

        //Track event for time spent in matching
        logMatchingTime(matchingTime);
    }

    public void logInterstitialBug()
    {
        Map<String, String> analyticsData = new HashMap<String, String>();
        analyticsData.put("Param.Device.Model", Build.MODEL);
        analyticsData.put("Param.Device.Manufacturer", Build.MANUFACTURER);
        analyticsData.put("Param.Device.Version", Build.VERSION.RELEASE);
        AnalyticsFacade.trackEvent("Event.Interstitial.Bug", analyticsData);
    }

    private void logMatchingTime(int matchingTime)
    {
        Map<String, String> analyticsData = new HashMap<String, String>();
        analyticsData.put("Param.Multiplayer.MatchingTime", matchingTimeBucket(matchingTime));
        AnalyticsFacade.trackEvent("MULTIPLAYER: tempo gasto buscando partida", analyticsData);
        // The bucket is computed a second time for the log line; the same input gives the same
        // label.
        Log.d("MULTIPLAYER_ANALYTICS", "Took : " + matchingTime + " -> " + matchingTimeBucket(matchingTime));
    }

    private String matchingTimeBucket(int matchingTime)
    {
        // Each lower bound is inclusive and each upper bound exclusive. For example, 3 gives "3 a
        // 6 segundos", 59 gives "30 a 60 segundos" and 60 or more gives "60+ segundos". Negative
        // values fall into the first bucket.
        if(matchingTime < 3)
            return "0 a 3 segundos";

        if(matchingTime < 6)
            return "3 a 6 segundos";

        if(matchingTime < 9)
            return "6 a 9 segundos";

        if(matchingTime < 15)
            return "9 a 15 segundos";

        if(matchingTime < 20)
            return "15 a 20 segundos";

        if(matchingTime < 30)
            return "20 a 30 segundos";

        if(matchingTime < 60)
            return "30 a 60 segundos";

        return "60+ segundos";
    }

    //Utility methods
    private Map<String, String> ratingParams() {
        // A new map on every call, so callers may add entries without affecting other events. The
        // value comes from RemoteConfig's singleton, which must be available at that point.
        Map<String, String> analyticsData = new HashMap<String, String>();
        analyticsData.put("Param.RatingPopup.TestVersion",
                RemoteConfig.getInstance().getRatePopupTestName());
        return analyticsData;
    }
}
