package tasks;

import com.google.android.gms.ads.MobileAds;
import com.obriria.usbsettings.splash.SplashActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * A background start-up step, chosen by the action number it is given; it shuts its executor
 * down when done.
 */
public final class AdsInitRunnable implements Runnable {

    private final SplashActivity activity;
    private final Executor executor;
    private final int action;

    public AdsInitRunnable(SplashActivity activity, Executor executor, int action) {
        this.activity = activity;
        this.executor = executor;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 8) {
            MobileAds.initialize(activity.getApplicationContext());
        }
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
    }
}
