/*
 * Declares the services the game asks of its host platform: a language check, quitting, e-mailing
 * a debug file, analytics events, and preparing, showing and hiding banner and interstitial ads.
 */
package vlad.games;

/**
 * Platform services handed in by the launcher: ads, analytics, debug e-mail and the store. The
 * desktop launcher passes null, and every caller checks for that.
 */
public interface PlatformInterface {
    boolean isEnglish();

    void quitApp();

    void sendDebugEmail(String filename);

    void sendEventQueue(String event, String value);

    void prepareBanner();

    void prepareInterstitial();

    void showBanner();

    void hideBanner();

    void showInterstitial();
}
