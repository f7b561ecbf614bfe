package com.mellador.whiteland_trading;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.os.Looper;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button b = main.findViewById(R.id.start_button);
        assertEquals("New Game", b.getText().toString());
        b.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View bg = map.findViewById(R.id.map_background);
        System.out.println("size " + bg.getWidth() + "x" + bg.getHeight());
        bg.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bg.getWidth() * 3 / 4f, 10, 0));
        next = shadowOf(map).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        LocationActivity loc = Robolectric.buildActivity(LocationActivity.class, next).setup().get();
        System.out.println(((android.widget.TextView) loc.findViewById(R.id.welcome_text)).getText());
    }
}
