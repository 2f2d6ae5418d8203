/*
 * Exercises DualPreferences, which keeps each named set both in the app's SharedPreferences and in
 * an SpStore file under DIR on external storage. Robolectric's environment shadow switches storage
 * between mounted, read-only and removed. internal() and external() read each copy directly to
 * check what a commit wrote. seed() plants differing copies to test which one wins when a
 * DualPreferences is built.
 */
package com.ta.utdid2.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DualPreferencesTest {
    private static final String DIR = "store";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each test starts with storage mounted; tests that need another state change it after
        // this.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private SharedPreferences internal(String name) {
        return context.getSharedPreferences(name, 0);
    }

    private File externalFile(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), DIR), name);
    }

    private SpStore external(String name) {
        // ExternalStore builds a new SpStore that reads the file each call, so asserts see what is
        // on disk now.
        return new ExternalStore(externalFile(name).getParent()).getPrefs(name, 0);
    }

    /** Gives both copies the value "a" and the stamp key, as an earlier run would have left them. */
    private void seed(String name, String stampKey, long internalStamp, long externalStamp) {
        internal(name).edit().putString("a", "in").putLong(stampKey, internalStamp).commit();
        // Files.write does not create parent directories, so the commit below would fail without
        // them.
        externalFile(name).getParentFile().mkdirs();
        SpStore.SpEditor editor = external(name).edit();
        editor.putString("a", "ex");
        editor.putLong(stampKey, externalStamp);
        assertTrue(editor.commit());
    }

    @Test
    public void stringsAreBufferedThenCommittedToBothCopies() {
        DualPreferences prefs = new DualPreferences(context, DIR, "p", false, false);
        prefs.putString("a", "1");
        // Neither put ends up as a string: after the commit, "t" holds a positive long in the
        // internal copy and is absent from the external one.
        prefs.putString("", "x");
        prefs.putString("t", "x");
        // Puts are only buffered before commit, and a missing key reads as "" rather than null.
        assertEquals("", prefs.getString("a"));

        assertTrue(prefs.commit());
        assertEquals("1", internal("p").getString("a", null));
        assertTrue(internal("p").getLong("t", 0) > 0);
        assertEquals("1", external("p").getString("a", null));
        assertEquals(0, external("p").getLong("t", 0));

        // Editing SharedPreferences behind the object does not change what it returns, so reads
        // come from the values it loaded.
        internal("p").edit().remove("a").commit();
        assertEquals("1", prefs.getString("a"));

        prefs.remove("a");
        prefs.commit();
        assertEquals("", prefs.getString("a"));
        // A committed remove reaches the external file too.
        assertNull(external("p").getString("a", null));
    }

    @Test
    public void newerTimeWinsAndATieKeepsTheInternalCopy() {
        // Each seed gives the copies different "a" values, so the winner shows; the stamp under
        // "t" decides, 200 beating 100.
        seed("inNewer", "t", 200, 100);
        seed("exNewer", "t", 100, 200);
        seed("tie", "t", 100, 100);

        // Building the object alone copies the winning values, stamp included, over the losing
        // copy, as the next asserts read back.
        assertEquals("in", new DualPreferences(context, DIR, "inNewer", false, false).getString("a"));
        assertEquals("in", external("inNewer").getString("a", null));
        assertEquals(200, external("inNewer").getLong("t", 0));

        assertEquals("ex", new DualPreferences(context, DIR, "exNewer", false, false).getString("a"));
        assertEquals("ex", internal("exNewer").getString("a", null));
        assertEquals(200, internal("exNewer").getLong("t", 0));

        // With both stamps at 100, the internal "in" is written to the external file.
        new DualPreferences(context, DIR, "tie", false, false);
        assertEquals("in", external("tie").getString("a", null));
    }

    @Test
    public void timestampModeLetsTheSmallerNonzeroT2Win() {
        // With the last flag true, "t2" is compared and the smaller nonzero stamp wins: 100 beats
        // 200, but 0 loses to 200.
        seed("inOlder", "t2", 100, 200);
        seed("inZero", "t2", 0, 200);

        DualPreferences prefs = new DualPreferences(context, DIR, "inOlder", false, true);
        assertEquals("in", external("inOlder").getString("a", null));
        assertEquals(100, external("inOlder").getLong("t2", 0));
        prefs.putString("b", "2");
        prefs.commit();
        // In this mode a commit writes no "t" stamp to the internal copy.
        assertEquals(0, internal("inOlder").getLong("t", 0));

        new DualPreferences(context, DIR, "inZero", false, true);
        assertEquals("ex", internal("inZero").getString("a", null));
        assertEquals(200, internal("inZero").getLong("t2", 0));
    }

    @Test
    public void readOnlyStorageIsReadButNotWritten() {
        seed("ro", "t", 100, 200);
        // The file stays readable, but writes to it are refused.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);

        DualPreferences prefs = new DualPreferences(context, DIR, "ro", false, false);
        assertEquals("ex", prefs.getString("a"));
        prefs.putString("b", "2");
        // The commit still succeeds because the internal copy is written; only the external file
        // misses "b".
        assertTrue(prefs.commit());
        assertEquals("2", prefs.getString("b"));
        assertNull(external("ro").getString("b", null));
    }

    @Test
    public void withoutStorageOnlyTheInternalCopyIsKept() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        DualPreferences prefs = new DualPreferences(context, DIR, "none", false, false);
        prefs.putString("a", "1");
        assertTrue(prefs.commit());
        assertEquals("1", prefs.getString("a"));
        // With no storage, not even the directory's file is created.
        assertFalse(externalFile("none").exists());
    }

    @Test
    public void storageMountedLaterIsCreatedAndSeededOnCommit() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        DualPreferences prefs = new DualPreferences(context, DIR, "late", false, false);
        prefs.putString("a", "1");

        // Storage appears between the put and the commit, and that commit writes the external file
        // from the buffered values.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(prefs.commit());
        assertEquals("1", external("late").getString("a", null));

        prefs.putString("b", "2");
        assertTrue(prefs.commit());
        assertEquals("2", external("late").getString("b", null));
    }

    @Test
    public void externalFileChangedOrRemovedIsWrittenAgain() throws Exception {
        DualPreferences prefs = new DualPreferences(context, DIR, "sync", false, false);
        prefs.putString("a", "1");
        prefs.commit();

        // The read alone writes the deleted file back, as the next assert shows.
        assertTrue(externalFile("sync").delete());
        assertEquals("1", prefs.getString("a"));
        assertEquals("1", external("sync").getString("a", null));

        // The line uses SpStore's format, the type letter s before the value "other"; the later
        // put rewrites the file from the object's own values.
        Files.write(externalFile("sync").toPath(), "a=sother\n".getBytes("UTF-8"));
        prefs.putString("b", "2");
        assertEquals("1", external("sync").getString("a", null));
    }
}
