/*
 * Commits two values, clears the internal SharedPreferences copy, and builds a new DualPreferences
 * to show the values come back from the external file. A remove and an empty-key put show what the
 * commit keeps.
 */
package examples;

import android.content.Context;
import android.os.Environment;

import com.ta.utdid2.store.DualPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DualPreferencesExample {
    @Test
    public void valuesComeBackFromTheExternalCopy() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        DualPreferences prefs = new DualPreferences(context, "example", "settings", false, false);
        prefs.putString("user", "ada");
        prefs.putString("lang", "en");
        prefs.commit();

        // As at the app's next start: the external copy takes the internal "t".
        new DualPreferences(context, "example", "settings", false, false);
        // Only the external copy now holds "user" and "lang".
        context.getSharedPreferences("settings", 0).edit().clear().commit();
        System.out.println("internal copy cleared: " + context.getSharedPreferences("settings", 0).getAll());

        // The internal copy is empty, so the external file's values win.
        prefs = new DualPreferences(context, "example", "settings", false, false);
        System.out.println("user=" + prefs.getString("user") + ", lang=" + prefs.getString("lang"));

        prefs.remove("lang");
        // The empty key is not stored and reads back as "".
        prefs.putString("", "ignored");
        prefs.commit();
        // A removed key reads as "", not null.
        System.out.println("after remove: user=" + prefs.getString("user") + ", lang=" + prefs.getString("lang")
                + ", empty key=" + prefs.getString(""));
    }
}
