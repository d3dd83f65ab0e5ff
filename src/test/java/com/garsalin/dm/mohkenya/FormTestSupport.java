package com.garsalin.dm.mohkenya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import appserver.AppServer;
import appserver.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against the in-process server stand-in with the sign-in stand-in's user, and
 * drives the screens as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FormTestSupport {

    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        SignIn.signIn();
    }

    @After
    public void stopServer() {
        letSnackbarsTimeOut();
        server.stop();
    }

    /** Opens MainActivity, presses one of its buttons and opens the screen that it starts. */
    protected <T extends Activity> T openFromMain(int button, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Lets the main thread handle what Volley and the views post, until done holds. */
    protected static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            sleep(10);
        }
        fail("Waited in vain for " + what);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the server has had no request for a while and the main thread has handled every
     * answer, as a person waits for the lists to fill before choosing.
     */
    protected void settle() {
        int seen = -1;
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.requests();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
            sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks text in the spinner once its list holds it and the server is quiet. setSelection(int,
     * boolean) is used because Robolectric's setSelection(int) calls the listener at once, besides
     * the layout's own call.
     */
    protected void pick(Spinner spinner, String text) {
        waitFor(text + " in the list", () -> position(spinner, text) >= 0);
        settle();
        spinner.setSelection(position(spinner, text), false);
        settle();
    }

    private static int position(Spinner spinner, String text) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Clicks a date label and sets that date in the picker it opens (month from 0). */
    protected static void pickDate(Activity screen, int label, int year, int month, int day) {
        screen.findViewById(label).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button and checks that no request reached the server. */
    protected void clickPostsNothing(Activity screen, int button) {
        settle();
        letSnackbarsTimeOut();
        int before = server.requests();
        screen.findViewById(button).performClick();
        settle();
        assertEquals(before, server.requests());
    }

    protected static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /**
     * Lets every Snackbar shown so far time out on Robolectric's clock, in this test or before the
     * next. A Snackbar shown while an earlier one is still up waits for that one to go, and under
     * Robolectric that wait now and then never ends; with none up, a new one shows at once.
     */
    private static void letSnackbarsTimeOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The text of the Snackbar that the screen shows. */
    protected static String snackbar(Activity screen) {
        waitFor("a Snackbar", () -> screen.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) screen.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    protected static void assertShown(Activity screen, int view, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, screen.findViewById(view).getVisibility());
    }

    /** Checks that nothing the app wrote to the device log holds the text. */
    protected static void assertNotLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.tag + " logged " + text, String.valueOf(item.msg).contains(text));
        }
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
