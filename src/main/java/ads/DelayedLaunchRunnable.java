/*
 * Runs one delayed step chosen by its action number, casting the owner to the screen that step
 * needs.
 */
package ads;

import com.obriria.usbsettings.main.MainActivity;
import com.obriria.usbsettings.splash.SplashActivity;

/**
 * A delayed step of a screen, chosen by the action number it is given.
 */
public final class DelayedLaunchRunnable implements Runnable {

    private final Object owner;
    private final int action;

    public DelayedLaunchRunnable(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        // Action 7 needs a MainActivity owner and action 10 a SplashActivity owner, otherwise the
        // cast throws ClassCastException; any other number does nothing.
        switch (action) {
            case 7:
                ((MainActivity) owner).updateBatteryStatus();
                break;
            case 10:
                ((SplashActivity) owner).routeNextScreen();
                break;
            default:
                break;
        }
    }
}
