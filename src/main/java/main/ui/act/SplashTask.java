/*
 * Runnable, made through create, that calls openMainAndFinish on the given Splash when it runs.
 */
package main.ui.act;

final class SplashTask implements Runnable {

    private final Splash splash;

    private SplashTask(Splash splash) {
        this.splash = splash;
    }

    public static Runnable create(Splash splash) {
        return new SplashTask(splash);
    }

    @Override
    public void run() {
        splash.openMainAndFinish();
    }
}
