/*
 * Checks that the core SchoolActivity and each of the five flavour SchoolActivity classes show a
 * view tree with the same shape as the core's activity_school layout, and that the alfarabe school
 * page and SettingsActivity finish when their toolbar navigation button is clicked. shape turns a
 * view tree into a string of class names, and navigationButton finds the button among a toolbar's
 * children.
 */
package com.lanmedex.followapp_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmedex.followapp_core.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The school page of the core and of each flavour, and the settings screen's back navigation. */
@RunWith(RobolectricTestRunner.class)
public class SchoolPageTest {

    @Test
    public void eachSchoolActivityShowsItsLayout() {
        List<Class<? extends Activity>> pages = Arrays.asList(
                com.lanmedex.followapp_core.activity.SchoolActivity.class,
                com.lanmedex.a3lamalmajd.activity.SchoolActivity.class,
                com.lanmedex.alfarabefollowapp.activity.SchoolActivity.class,
                com.lanmedex.algharaa.activity.SchoolActivity.class,
                com.lanmedex.almedan.activity.SchoolActivity.class,
                com.lanmedex.bnatfollowapp.activity.SchoolActivity.class);
        for (Class<? extends Activity> page : pages) {
            Activity activity = Robolectric.buildActivity(page).setup().get();
            // The first child of android.R.id.content is the root the activity set. It is compared
            // with a fresh inflation of the core layout, and the page's class name is the failure
            // message, so a flavour whose tree differs shows which one failed.
            View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            View expected = LayoutInflater.from(activity).inflate(R.layout.activity_school, null);
            assertEquals(page.getName(), shape(expected), shape(content));
        }
    }

    /** The view classes of a tree, in layout order. */
    static String shape(View view) {
        // For a LinearLayout holding a TextView and a Toolbar the result is "LinearLayout(TextView
        // Toolbar )": each child is followed by a space, and a leaf view or Toolbar adds only its
        // class name.
        StringBuilder shape = new StringBuilder(view.getClass().getSimpleName());
        // A toolbar gets its title and buttons once it is the action bar, so only its class counts.
        if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            shape.append('(');
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shape.append(shape(((ViewGroup) view).getChildAt(i))).append(' ');
            shape.append(')');
        }
        return shape.toString();
    }

    @Test
    public void alfarabeToolbarShowsSchoolAndNavigationClosesThePage() {
        AppCompatActivity page = Robolectric.buildActivity(com.lanmedex.alfarabefollowapp.activity.SchoolActivity.class).setup().get();
        Toolbar toolbar = page.findViewById(R.id.tool_bar);
        // The title comes from R.string.school.
        assertEquals(page.getString(R.string.school), String.valueOf(toolbar.getTitle()));
        navigationButton(toolbar).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void settingsNavigationClosesThePage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings toolbar is read from the activity's toolbar field, and its title is
        // R.string.st.
        assertEquals(settings.getString(R.string.st), String.valueOf(settings.toolbar.getTitle()));
        navigationButton(settings.toolbar).performClick();
        assertTrue(settings.isFinishing());
    }

    /** The toolbar's navigation (up) button. */
    static View navigationButton(Toolbar toolbar) {
        // Returns the first ImageButton child, the one the tests click as navigation, and fails
        // the test if the toolbar has none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton) return child;
        }
        throw new AssertionError("toolbar has no navigation button");
    }
}
