/*
 * Keeps one named key-value store mirrored in two places: the app's private SharedPreferences and
 * an SpStore opened through ExternalStore in a directory under external storage. The constructor
 * checks the external storage state and opens both sides. It compares their stored timestamps
 * ("t", or "t2" in timestamp mode), copies one side wholesale over the other, and may then stamp
 * both with a fresh "t2". putString and remove stage a change on both editors, but only commit
 * persists it. getString reads the private side first and falls back to the external one.
 */
package com.ta.utdid2.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.core.util.StringUtils;

import java.io.File;
import java.util.Map;

public class DualPreferences {
    /**
     * Name used both for getSharedPreferences and for ExternalStore.getPrefs; commit reuses it to
     * reopen both stores.
     */
    private String prefsName = "";
    private String externalDirName = "";

    private boolean multiProcess = false;

    /**
     * Set only in the constructor: mounted gives both true, mounted read-only gives readable only,
     * and any other or empty state gives both false. commit rechecks the state itself but does not
     * update these flags.
     */
    private boolean storageReadable = false;
    private boolean storageWritable = false;

    private SharedPreferences prefs = null;
    private SpStore externalPrefs = null;
    /**
     * Created on the first putString or remove and kept across commits, so staged changes
     * accumulate in them until the next commit.
     */
    private SharedPreferences.Editor prefsEditor = null;
    private SpStore.SpEditor externalEditor = null;

    private Context mContext = null;

    private ExternalStore externalStore = null;

    /**
     * When false, commit stamps "t" and the constructor syncs by "t". When true, the constructor
     * syncs by "t2" and commit writes no timestamp.
     */
    private boolean timestampMode = false;

    /**
     * A null context leaves the private store unopened and also skips the external store, which
     * needs a context too; externaldir is a path relative to the external storage root.
     */
    public DualPreferences(Context context, String externaldir, String name,
            boolean multiProcess, boolean timestampEnable) {
        this.multiProcess = multiProcess;
        this.timestampMode = timestampEnable;

        this.prefsName = name;
        this.externalDirName = externaldir;
        this.mContext = context;

        long prefsT = 0;
        long externalT = 0;

        if (this.mContext != null) {
            this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // A missing key reads as 0, which the comparisons below treat as never written.
            prefsT = this.prefs.getLong("t", 0);
        }

        String state = null;
        // Any exception is swallowed and leaves state null, which is then handled like unusable
        // storage.
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(state)) {
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                this.storageWritable = (this.storageReadable = true);
            } else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                this.storageReadable = true;
                this.storageWritable = false;
            } else {
                this.storageWritable = (this.storageReadable = false);
            }
        } else {
            this.storageReadable = (this.storageWritable = false);
        }

        // The external side opens only when storage is at least readable, a context exists and a
        // directory name was given; otherwise externalPrefs stays null and every later external
        // step is skipped.
        if ((this.storageReadable || this.storageWritable)
                && (this.mContext != null) && (!StringUtils.isEmpty(externaldir))) {
            this.externalStore = createExternalStore(externaldir);
            if (this.externalStore != null) {
                try {
                    externalPrefs = this.externalStore.getPrefs(name, 0);
                    externalT = this.externalPrefs.getLong("t", 0L);
                    // The side with the larger "t" is copied over the other, and on a tie the
                    // private side is copied out. Example: prefs t=500 and external t=300 copies
                    // prefs to external, then reopens external so the field reflects what was
                    // written.
                    if (!timestampEnable) {
                        if (prefsT > externalT) {
                            copyPrefsToExternal(this.prefs, externalPrefs);
                            externalPrefs = this.externalStore.getPrefs(name, 0);
                        } else if (prefsT < externalT) {
                            copyExternalToPrefs(externalPrefs, prefs);
                            this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        } else if (prefsT == externalT) {
                            copyPrefsToExternal(this.prefs, externalPrefs);
                            externalPrefs = this.externalStore.getPrefs(name, 0);
                        }
                    } else {
                        // From here prefsT and externalT hold "t2", and the stamping step below
                        // uses these values. A zero side counts as empty and receives the other
                        // side; otherwise the side with the smaller nonzero "t2" is copied over.
                        // Example: prefs 100, external 200 copies prefs out; prefs 0, external 200
                        // copies external in.
                        prefsT = this.prefs.getLong("t2", 0L);
                        externalT = externalPrefs.getLong("t2", 0L);

                        if ((prefsT < externalT) && (prefsT > 0)) {
                            copyPrefsToExternal(this.prefs, this.externalPrefs);
                            externalPrefs = this.externalStore.getPrefs(name, 0);
                        } else if ((prefsT > externalT) && (externalT > 0)) {
                            copyExternalToPrefs(this.externalPrefs, this.prefs);
                            this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        } else if (prefsT == 0 && (externalT > 0)) {
                            copyExternalToPrefs(this.externalPrefs, this.prefs);
                            this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        } else if (externalT == 0 && (prefsT > 0)) {
                            copyPrefsToExternal(this.prefs, this.externalPrefs);
                            externalPrefs = this.externalStore.getPrefs(name, 0);
                        } else if (prefsT == externalT) {
                            copyPrefsToExternal(this.prefs, this.externalPrefs);
                            externalPrefs = this.externalStore.getPrefs(name, 0);
                        }

                    }
                } catch (Exception e) {
                }
            }
        }

        // The stamps are not re-read after a copy, so this tests them as they were before syncing.
        // Example: on a first run both are 0, so both sides receive the same current time as "t2".
        if ((prefsT != externalT) || (prefsT == 0L && externalT == 0L)) {
            long current = System.currentTimeMillis();
            // 时间戳模式下，仅当两边都没有时间戳时才写入 t2
            if ((!this.timestampMode)
                    || ((this.timestampMode) && (prefsT == 0L) && (externalT == 0L))) {
                if (this.prefs != null) {
                    SharedPreferences.Editor editor = this.prefs.edit();
                    editor.putLong("t2", current);
                    editor.commit();
                }

                // Wrapped separately so that an external failure leaves the private stamp, already
                // committed above, in place.
                try {
                    if (this.externalPrefs != null) {
                        SpStore.SpEditor editor = this.externalPrefs.edit();
                        editor.putLong("t2", current);
                        editor.commit();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Also stores the result in the externalStore field, which commit later reuses to reopen the
     * external prefs; returns null only when the storage root is null.
     */
    private ExternalStore createExternalStore(String path) {
        File dir = getExternalDir(path);
        if (dir != null) {
            this.externalStore = new ExternalStore(dir.getAbsolutePath());
            return this.externalStore;
        }
        return null;
    }

    /**
     * Joins the external storage root and the given name with the platform separator, and creates
     * the directory chain if it does not exist yet.
     */
    private File getExternalDir(String name) {
        File file = Environment.getExternalStorageDirectory();

        if (file != null) {
            file = new File(String.format("%s%s%s",
                    file.getAbsolutePath(), File.separator, name));

            if (!file.exists()) {
                file.mkdirs();
            }

        }

        return file;
    }

    /**
     * Replaces the external contents entirely. The editor is cleared first, so keys missing on the
     * private side disappear; then every String, int, long, float and boolean entry is copied,
     * timestamps included. Values of other types, such as string sets, are dropped.
     */
    private void copyPrefsToExternal(SharedPreferences prefs, SpStore externalPrefs) {
        if ((prefs != null) && (externalPrefs != null)) {
            SpStore.SpEditor editor = externalPrefs.edit();
            if (editor != null) {
                editor.clear();

                Map<String, ?> map = prefs.getAll();

                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if ((value instanceof String)) {
                        editor.putString(key, (String) value);
                    } else if ((value instanceof Integer)) {
                        editor.putInt(key, ((Integer) value).intValue());
                    } else if ((value instanceof Long)) {
                        editor.putLong(key, ((Long) value).longValue());
                    } else if ((value instanceof Float)) {
                        editor.putFloat(key, ((Float) value).floatValue());
                    } else if ((value instanceof Boolean)) {
                        editor.putBoolean(key, ((Boolean) value).booleanValue());
                    }
                }
                editor.commit();
            }
        }
    }

    /**
     * Mirrors copyPrefsToExternal in the other direction by clearing the private store and
     * rewriting it from the external entries; callers then reopen this.prefs.
     */
    private void copyExternalToPrefs(SpStore externalPrefs, SharedPreferences prefs) {
        if ((externalPrefs != null) && (prefs != null)) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.clear();
                Map<String, ?> map = externalPrefs.getAll();

                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if ((value instanceof String)) {
                        editor.putString(key, (String) value);
                    } else if ((value instanceof Integer)) {
                        editor.putInt(key, ((Integer) value).intValue());
                    } else if ((value instanceof Long)) {
                        editor.putLong(key, ((Long) value).longValue());
                    } else if ((value instanceof Float)) {
                        editor.putFloat(key, ((Float) value).floatValue());
                    } else if ((value instanceof Boolean)) {
                        editor.putBoolean(key, ((Boolean) value).booleanValue());
                    }
                }
                editor.commit();
            }

        }

    }

    /**
     * Returns the isSynced value read before any commit. When the external store reports it is not
     * in sync, a full commit runs, which also flushes whatever is staged on both editors.
     */
    private boolean flushExternalIfDirty() {
        boolean synced = false;
        if (this.externalPrefs != null) {
            synced = this.externalPrefs.isSynced();
            if (!synced) {
                commit();
            }
        }

        return synced;
    }

    /**
     * Runs before every staged change. The external editor is not created when storage was not
     * writable at construction, so put and remove then leave the external side untouched. The
     * trailing flush may commit before the caller's change is staged, leaving that change for the
     * next commit.
     */
    private void prepareEditors() {
        if ((this.prefsEditor == null) && (this.prefs != null)) {
            this.prefsEditor = this.prefs.edit();
        }

        if ((this.storageWritable) && (this.externalEditor == null)
                && (this.externalPrefs != null)) {
            this.externalEditor = this.externalPrefs.edit();
        }

        flushExternalIfDirty();
    }

    public void putString(String key, String value) {
        // Empty keys and the reserved "t" key are ignored, so callers cannot overwrite the stamp
        // that commit writes.
        if (!StringUtils.isEmpty(key) && !key.equals("t")) {
            prepareEditors();
            if (this.prefsEditor != null) {
                this.prefsEditor.putString(key, value);
            }

            if (this.externalEditor != null)
                this.externalEditor.putString(key, value);
        }
    }

    /**
     * Uses the same key rules as putString; the removal is staged on both editors and takes effect
     * only at commit.
     */
    public void remove(String key) {
        if (!StringUtils.isEmpty(key) && !key.equals("t")) {
            prepareEditors();
            if (this.prefsEditor != null) {
                this.prefsEditor.remove(key);
            }

            if (this.externalEditor != null)
                this.externalEditor.remove(key);
        }
    }

    /**
     * Returns true when no editor exists. It returns false if the private editor's commit returns
     * false, or if the external editor's commit returns false.
     */
    public boolean commit() {
        boolean result = true;
        long current = System.currentTimeMillis();
        if (this.prefsEditor != null) {
            // Outside timestamp mode each commit stamps "t" with the current time, which the next
            // constructor compares to pick the winning side.
            if ((!this.timestampMode) && (this.prefs != null)) {
                this.prefsEditor.putLong("t", current);
            }

            result = this.prefsEditor.commit();
        }

        if ((this.prefs != null) && (this.mContext != null))
            this.prefs = this.mContext.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The state is checked again instead of trusting the constructor's flags. If storage is
        // now mounted but the external side was never opened, it is created and filled now: from
        // the private side outside timestamp mode, into it in timestamp mode. A fresh external
        // editor is then made for later changes.
        if (!StringUtils.isEmpty(state)) {
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                if (this.externalPrefs == null) {
                    ExternalStore external = createExternalStore(this.externalDirName);
                    if (external != null) {
                        this.externalPrefs = external.getPrefs(this.prefsName,
                                0);
                        if (!this.timestampMode) {
                            copyPrefsToExternal(this.prefs, this.externalPrefs);
                        } else {
                            copyExternalToPrefs(this.externalPrefs, this.prefs);
                        }
                        this.externalEditor = this.externalPrefs.edit();
                    }
                } else if (this.externalEditor != null && !this.externalEditor.commit()) {
                    result = false;
                }
            }

            // Reopens the external prefs from the ExternalStore so later reads see committed data;
            // on read-only storage this happens only if the external side was already open.
            if ((state.equals(Environment.MEDIA_MOUNTED))
                    || (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)
                            && (this.externalPrefs != null))) {
                try {
                    if (this.externalStore != null)
                        this.externalPrefs = this.externalStore.getPrefs(
                                this.prefsName, 0);
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * Flushes pending external state first. Returns the private value when it is non-empty,
     * otherwise the external value, or "" when there is no external store. A key stored as "" on
     * the private side therefore falls through to the external value.
     */
    public String getString(String key) {
        String value = "";
        flushExternalIfDirty();
        if (this.prefs != null) {
            value = this.prefs.getString(key, "");
            if (!StringUtils.isEmpty(value)) {
                return value;
            }
        }

        if (this.externalPrefs != null) {
            value = this.externalPrefs.getString(key, "");
        } else {
            value = "";
        }
        return value;
    }
}
