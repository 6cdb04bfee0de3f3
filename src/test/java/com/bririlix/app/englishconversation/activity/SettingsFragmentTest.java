/*
 * Checks that the settings screen shows its default values, that changing touch-translate, font
 * size and dictionary updates both its labels and the stored settings, and that reopening the same
 * drawer entry shows the changed values again. StandInServer is started and the app's static
 * singletons are cleared first, so no store built for an earlier test's application is reused.
 */
package com.bririlix.app.englishconversation.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.bririlix.app.englishconversation.activity.ScreenTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        resetSingletons();
    }

    /**
     * Picks a row of the most recent list dialog by its position, then idles the main looper so
     * the choice's handlers have run before any label is read.
     */
    private static void pick(int item) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        dialog.getListView().performItemClick(null, item, item);
        idle();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void touchTranslateFontSizeAndDictionaryAreKeptAndShownAgain() throws Exception {
        MainActivity activity = startMain();
        View screen = open(activity, 9997).getView();
        CheckBox touchTranslate = (CheckBox) screen.findViewById(R.id.cb_touch_translate);
        assertTrue(touchTranslate.isChecked());
        assertEquals("Medium", text(screen, R.id.txt_font_size));
        assertEquals("English - English Dictionary", text(screen, R.id.txt_dict));

        touchTranslate.performClick();
        screen.findViewById(R.id.layout_font_size).performClick();
        // Item 2 of the font-size dialog shows as "Large", and the store later reports that same
        // index, 2, as the font size.
        pick(2);
        screen.findViewById(R.id.layout_dict).performClick();
        pick(0);
        assertEquals("Large", text(screen, R.id.txt_font_size));
        assertEquals("Don't use dictionary", text(screen, R.id.txt_dict));

        // A new SettingsStore on the application reads what the screen saved, so the values are
        // checked in storage and not only in the views.
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
        assertFalse(store.isTouchTranslate());
        assertEquals(2, store.getFontSize());
        screen = open(activity, 9997).getView();
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_touch_translate)).isChecked());
        assertEquals("Large", text(screen, R.id.txt_font_size));
        assertEquals("Don't use dictionary", text(screen, R.id.txt_dict));
    }
}
