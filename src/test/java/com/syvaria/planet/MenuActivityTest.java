/*
 * Checks MenuActivity's answer to each control under each origen, building a fresh menu for every
 * tap. tap sorts the outcome by whether the menu finished, its result code and whether a result
 * intent exists. The table has one row per origen; "Video" with a capital V, "vivo" and "otro"
 * each give their own cells. A tap on the menu's main view is expected to give "cancelado" under
 * every origen, "otro" included.
 */
package com.syvaria.planet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /** What a tap leaves: the "result" sent with OK, "cancelado", "cerrado" (no result) or "nada". */
    private static String tap(String origen, int control) {
        Activity menu = Robolectric.buildActivity(MenuActivity.class,
                new Intent().putExtra("origen", origen)).setup().get();
        menu.findViewById(control).performClick();
        ShadowActivity shadow = shadowOf(menu);
        // A menu that has not finished means the control did nothing for that origen.
        if (!menu.isFinishing()) {
            return "nada";
        } else if (shadow.getResultCode() == Activity.RESULT_OK) {
            return shadow.getResultIntent().getStringExtra("result");
        }
        // A menu that finished without a result intent counts as "cerrado"; one that finished with
        // an intent but a code other than OK counts as "cancelado".
        return shadow.getResultIntent() == null ? "cerrado" : "cancelado";
    }

    @Test
    public void eachOrigenAndControlGivesItsResult() {
        String[][] table = {
                // origen, Inicio, Cabina, En vivo
                {"inicio", "cancelado", "cabina", "vivo"},
                {"audio", "inicio", "cabina", "vivo"},
                {"Video", "inicio", "cerrado", "vivo"},
                {"podcast", "inicio", "cabina", "vivo"},
                {"podcastStream", "inicio", "cabina", "vivo"},
                {"vivo", "inicio", "cabina", "cerrado"},
                {"otro", "nada", "nada", "nada"},
        };
        int[] controls = {R.id.btnInicio, R.id.btnCabina, R.id.btnEnVivo};
        for (String[] row : table) {
            for (int i = 0; i < 3; i++) {
                assertEquals(row[0] + " " + i, row[i + 1], tap(row[0], controls[i]));
            }
            assertEquals("cancelado", tap(row[0], R.id.menuMainView));
        }
    }
}
