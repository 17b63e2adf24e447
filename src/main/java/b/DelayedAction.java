package b;

import l5.AdState;

/**
 * Runs some time after the ad setup of the other version's file details and lets the next such
 * screen run it again.
 */
public final class DelayedAction {

    public static final Runnable TASK = () -> AdState.shown = false;

    private DelayedAction() {
    }
}
