/*
 * Session runs as one JUnit test so that the Robolectric runner builds the simulated Android
 * environment and the app's resources before any activity exists. It keeps a stack of activity
 * controllers with the current screen on top; after each command settle runs the main looper and
 * brings the stack in line with what the top screen started or finished. print and collect then
 * rebuild two lists kept index for index, the runnable for each numbered item and the view it acts
 * on, so a typed number picks both. A single reader on standard input serves the command loop and
 * the permission, file-picker and typing prompts, so their lines are read in the order asked.
 */
package com.obriria.usbsettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * Starts the app under Robolectric as Android would, from its MAIN/LAUNCHER activity, follows
 * each screen the app opens and prints each screen's class and visible texts, a dialog over it
 * and each toast. Typed commands tap or long-press a numbered item, type into a field, go back,
 * start the app again (its settings kept) or quit. It plays the system's part for a permission
 * request and the file picker.
 */
public final class Start {

    /**
     * Runs Session through JUnitCore; each failure's stack trace goes to standard error, and the
     * process exits with 0 only if the run succeeded.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        /**
         * The head is the screen on top: open pushes a controller, and settle pops it once that
         * activity is finishing.
         */
        private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        /**
         * Filled together with targets in item, so the same index holds an item's action and its
         * view.
         */
        private final List<Runnable> actions = new ArrayList<>();
        /**
         * Holds null for toolbar menu items, which have no view to long-press.
         */
        private final List<View> targets = new ArrayList<>();
        private BufferedReader in;
        /**
         * The last toast printed, compared by identity so that each new toast is printed only
         * once.
         */
        private Toast shownToast;

        @Test
        public void run() throws Exception {
            // The device's battery state, as Android keeps it: charging over USB.
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                    .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
            in = new BufferedReader(new InputStreamReader(new FileInputStream(FileDescriptor.in)));
            launch();
            // Each round prints the top screen again, which renumbers its items, so numbers from
            // an earlier print no longer apply.
            while (!screens.isEmpty()) {
                print(screens.peek().get());
                System.out.println("> a number taps that item; l and a number long-presses it; b back; r start the app again; q quit");
                String line = in.readLine();
                // End of input ends the session as q does.
                if (line == null || line.trim().equals("q")) {
                    return;
                } else if (line.trim().equals("b")) {
                    screens.peek().get().onBackPressed();
                } else if (line.trim().equals("r")) {
                    // The old controllers are dropped and the same application stays, so
                    // preferences saved so far are still there after the new launch.
                    screens.clear();
                    launch();
                    // launch has already settled, so the round goes straight to printing.
                    continue;
                } else if (line.trim().matches("\\d+") && Integer.parseInt(line.trim()) < actions.size()) {
                    actions.get(Integer.parseInt(line.trim())).run();
                } else if (line.trim().matches("l\\s+\\d+")) {
                    // substring(1) drops the "l": for "l 3" the rest trims to "3", and item 3's
                    // view gets the long press.
                    longPress(Integer.parseInt(line.trim().substring(1).trim()));
                }
                // Runs after every command, even one not understood, so delayed work and new
                // screens are taken up before the next print.
                settle();
            }
            System.out.println("The app has no screen left.");
        }

        private void launch() throws Exception {
            // setPackage limits the query to this app's activities, and get(0) takes the first
            // match; the call throws if the app declares no launcher activity.
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0).get(0);
            // Making the intent explicit gives it the component that open needs to find the
            // activity class.
            intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            open(intent);
            settle();
        }

        private void open(Intent intent) throws ClassNotFoundException {
            // The component must be set, since its class name picks the class to load; setup takes
            // the new activity to resumed before it is pushed.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(screen, intent).setup());
        }

        /**
         * Runs the main looper past the screens' delays, follows what they start or finish and
         * answers a permission request or the file picker; then prints a new toast.
         */
        private void settle() throws Exception {
            // At most 20 rounds, each handling at most one event from the top screen only: a
            // screen that starts another and finishes stays below it until it is on top again, and
            // is popped in a later round.
            for (int round = 0; round < 20 && !screens.isEmpty(); round++) {
                Thread.sleep(50);
                // Each round moves the simulated clock 1.5 seconds on, so the 20 rounds cover
                // posts delayed up to 30 seconds; the real sleep before it only gives other
                // threads time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
                Activity top = screens.peek().get();
                ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                // A start inside this app's package becomes a new screen; other starts are only
                // printed.
                if (next != null && next.intent.getComponent() != null
                        && next.intent.getComponent().getPackageName().equals(top.getPackageName())) {
                    open(next.intent);
                } else if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                    answerPermissions(top, next);
                } else if (next != null && Intent.ACTION_OPEN_DOCUMENT.equals(next.intent.getAction())) {
                    pickFiles(top, next.intent);
                } else if (next != null) {
                    System.out.println("(opens outside the app: " + next.intent + ")");
                } else if (top.isFinishing()) {
                    // The finishing screen's request intent, result code and data go to the screen
                    // below, which sees them as the system's activity result.
                    screens.pop();
                    if (!screens.isEmpty()) {
                        shadowOf(screens.peek().get()).receiveResult(top.getIntent(),
                                shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                    }
                }
            }
            // Only the latest toast is printed, so of several toasts in one settle the earlier
            // ones are not shown.
            if (ShadowToast.getLatestToast() != shownToast) {
                shownToast = ShadowToast.getLatestToast();
                System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
        }

        /** Grants or refuses as the user answers, and hands the answer back as the system does. */
        private void answerPermissions(Activity top, ShadowActivity.IntentForResult request) throws IOException {
            String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            System.out.println("(the app asks for " + String.join(", ", names) + ") grant? y/n");
            String answer = in.readLine();
            // Only exactly "y" grants; any other answer, or end of input, denies all the names
            // asked for.
            boolean grant = answer != null && answer.trim().equals("y");
            if (grant) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
            }
            int[] results = new int[names.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // The "@android:requestPermissions:" who-string makes the activity's result dispatch
            // treat this as a permission answer and call onRequestPermissionsResult with the names
            // and one result for each name.
            shadowOf(top).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                    Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        }

        /** Answers the file picker with the typed files' uris, or cancels it on an empty line. */
        private void pickFiles(Activity top, Intent picker) throws IOException {
            System.out.println("(the file picker) paths of files on this machine, separated by spaces or commas;"
                    + " an empty line cancels:");
            String line = in.readLine();
            if (line == null || line.trim().isEmpty()) {
                shadowOf(top).receiveResult(picker, Activity.RESULT_CANCELED, null);
                return;
            }
            // Splits on runs of spaces and commas: "/a.txt, /b.txt" gives the two paths "/a.txt"
            // and "/b.txt".
            String[] paths = line.trim().split("[\\s,]+");
            Intent data = new Intent();
            // One file comes back as the intent's data uri; several come back as clip data, with
            // the first path in the new clip and the rest added after it.
            if (paths.length == 1) {
                data.setData(Uri.fromFile(new File(paths[0])));
            } else {
                ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(paths[0])));
                for (int i = 1; i < paths.length; i++) {
                    clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
                }
                data.setClipData(clip);
            }
            shadowOf(top).receiveResult(picker, Activity.RESULT_OK, data);
        }

        /**
         * Both lists are cleared first, so each printed screen numbers its items from 0.
         */
        private void print(Activity activity) {
            actions.clear();
            targets.clear();
            System.out.println("== " + activity.getClass().getName());
            // Only the most recent dialog is checked; if it is showing and belongs to this
            // activity, only the dialog's views are listed, not the screen under it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                System.out.println("-- a dialog over it:");
                collect(dialog.getWindow().getDecorView());
            } else {
                collect(activity.getWindow().getDecorView());
            }
        }

        private void collect(View view) {
            // A view that is not visible is skipped together with all its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // A toolbar's menu items get numbers before anything inside the toolbar; each runs its
            // own item id.
            if (view instanceof Toolbar) {
                Menu menu = ((Toolbar) view).getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    int id = menu.getItem(i).getItemId();
                    item("menu: " + menu.getItem(i).getTitle(), null, () -> menu.performIdentifierAction(id, 0));
                }
            }
            if (view instanceof EditText) {
                EditText field = (EditText) view;
                // The label shows the field's text or, when the field is empty, its hint.
                item("type: " + (field.length() > 0 ? field.getText() : field.getHint()), view, () -> type(field));
            } else if (view.hasOnClickListeners() || view instanceof CompoundButton) {
                String label = texts(view);
                item("tap: " + (label.isEmpty() ? view.getContentDescription() : label), view, view::performClick);
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("   " + ((TextView) view).getText());
            }
            // Children of a clickable group are not walked, so a clickable row becomes one item
            // labelled with its joined texts rather than several items.
            if (view instanceof ViewGroup && !view.hasOnClickListeners()) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        private void item(String label, View view, Runnable action) {
            // The number printed is the index this item will have in actions and targets; an
            // activated view is marked selected.
            System.out.println(" [" + actions.size() + "] " + label + (view != null && view.isActivated() ? " [selected]" : ""));
            actions.add(action);
            targets.add(view);
        }

        private void longPress(int number) {
            // Numbers out of range, and menu items with no view, are ignored.
            if (number < targets.size() && targets.get(number) != null) {
                targets.get(number).performLongClick();
            }
        }

        /** Sets the typed line as the field's text, as a keyboard would. */
        private void type(EditText field) {
            System.out.println("text?");
            try {
                String line = in.readLine();
                // End of input clears the field.
                field.setText(line == null ? "" : line);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        /**
         * Builds a label from a view: a switch or check box gives its text with "[on]" or "[off]"
         * added, a text view its text, and a group its children's labels joined with one space,
         * skipping empty ones. A row holding "Size" and "1.50 KB" gives "Size 1.50 KB".
         */
        private static String texts(View view) {
            if (view instanceof CompoundButton) {
                return ((CompoundButton) view).getText() + (((CompoundButton) view).isChecked() ? "[on]" : "[off]");
            } else if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
            StringBuilder joined = new StringBuilder();
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    String text = texts(((ViewGroup) view).getChildAt(i));
                    joined.append(joined.length() > 0 && !text.isEmpty() ? " " : "").append(text);
                }
            }
            return joined.toString();
        }
    }
}
