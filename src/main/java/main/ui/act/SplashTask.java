package main.ui.act;

final class SplashTask implements Runnable {

    private final Splash what;

    private SplashTask(Splash what) {
        this.what = what;
    }

    /**
     * When run, calls openMainAndFinish on the given Splash.
     */
    public static Runnable create(Splash what) {
        return new SplashTask(what);
    }

    @Override
    public void run() {
        what.openMainAndFinish();
    }
}
