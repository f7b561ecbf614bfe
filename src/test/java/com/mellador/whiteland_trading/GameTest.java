/*
 * Runs the app under Robolectric and drives it the way a player does. It opens activities from the
 * intents that earlier screens started, and clicks, types and touches real views. After every step
 * it runs the main looper until idle, so that posted work and dialogs are done before the next
 * assertion. waitForSaves also drains the background save queue.
 */
package com.mellador.whiteland_trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.activities.LocationActivity;
import com.mellador.whiteland_trading.activities.MainActivity;
import com.mellador.whiteland_trading.activities.MapActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.FutureTask;

/**
 * Plays the game the way a player does: from the launcher activity, through the real screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    /** Map quadrants as MapFragment splits them: {x, y} fractions of the map. */
    protected static final float[] PIRATE_HARBOR = {0.25f, 0.25f}, NARWHAL_TOWN = {0.75f, 0.25f},
            SQUIDLAND = {0.25f, 0.75f}, YETITON = {0.75f, 0.75f};

    @Before
    public void resetTravel() {
        // The travel flag is static game state, so it is cleared before each test rather than left
        // over from the previous one.
        TradingGameApplication.isTraveling = false;
    }

    protected static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start and resume; idle then runs whatever
        // those steps posted.
        T result = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return result;
    }

    protected static Intent next(Activity from, Class<? extends Activity> expected) {
        // Robolectric removes the intent as it returns it, so each started activity can be checked
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static MainActivity launch() {
        return open(MainActivity.class, null);
    }

    /** A new game from the launcher: start, then the town's quadrant on the map. */
    protected static LocationActivity newGameIn(float[] town) {
        MainActivity main = launch();
        click(main, R.id.start_button);
        MapActivity map = open(MapActivity.class, next(main, MapActivity.class));
        touch(map, town);
        return open(LocationActivity.class, next(map, LocationActivity.class));
    }

    protected static void touch(Activity activity, float[] at) {
        View map = activity.findViewById(R.id.map_background);
        // The touch is sent as a single ACTION_UP at the given fraction of the map view's width
        // and height.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                map.getWidth() * at[0], map.getHeight() * at[1], 0));
        idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Types the amount into the bank's field and presses the button. */
    protected static void enter(Activity bank, String amount, int button) {
        ((EditText) bank.findViewById(R.id.withdraw_deposit_amount_edittext)).setText(amount);
        // The button press goes through click, so the main looper is idled afterwards.
        click(bank, button);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static AlertDialog dialog() {
        // This is the most recent dialog shown, even if an earlier test step has already dismissed
        // it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    protected static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    protected static void pressOk() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static void idle() {
        // Runs every task queued on the main looper, including those that earlier tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the saves and erases queued so far: AsyncTask runs them one after another. */
    protected static void waitForSaves() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        // The marker is queued behind every save and erase already submitted; because the executor
        // runs tasks one at a time, get() returns only after all of them have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get();
        // Idling the looper then runs any results that the finished tasks posted back to the main
        // thread.
        idle();
    }
}
