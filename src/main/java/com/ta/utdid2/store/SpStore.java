package com.ta.utdid2.store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One named set of String, Integer, Long, Float and Boolean values kept in one file, in the
 * properties format. Each value is written with a type letter before it (s, i, l, f, b), so it
 * reads back with its own type.
 */
public class SpStore {
    private final File file;
    private final Map<String, Object> values = new HashMap<String, Object>();
    // The file's bytes as this store last read or wrote them; null when there was no file.
    private byte[] lastBytes;

    SpStore(File file) {
        this.file = file;
        this.lastBytes = readFile();
        if (this.lastBytes != null) {
            Properties props = new Properties();
            try {
                props.load(new ByteArrayInputStream(this.lastBytes));
            } catch (IOException e) {
            }
            for (String key : props.stringPropertyNames()) {
                String text = props.getProperty(key);
                if (text.length() > 0) {
                    this.values.put(key, parse(text.charAt(0), text.substring(1)));
                }
            }
        }
    }

    private static Object parse(char type, String text) {
        switch (type) {
            case 'i':
                return Integer.valueOf(text);
            case 'l':
                return Long.valueOf(text);
            case 'f':
                return Float.valueOf(text);
            case 'b':
                return Boolean.valueOf(text);
            default:
                return text;
        }
    }

    private byte[] readFile() {
        try {
            return this.file.exists() ? Files.readAllBytes(this.file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public long getLong(String key, long defValue) {
        Long value = (Long) this.values.get(key);
        return value != null ? value.longValue() : defValue;
    }

    public String getString(String key, String defValue) {
        String value = (String) this.values.get(key);
        return value != null ? value : defValue;
    }

    public Map<String, ?> getAll() {
        return new HashMap<String, Object>(this.values);
    }

    public SpEditor edit() {
        return new SpEditor();
    }

    /**
     * False once the file no longer holds what this store last read or wrote: it was changed or
     * removed by someone else.
     */
    public boolean isSynced() {
        return Arrays.equals(this.lastBytes, readFile());
    }

    /**
     * Changes wait for commit(). A later change of a key replaces an earlier one.
     */
    public class SpEditor {
        private final Map<String, Object> changes = new HashMap<String, Object>();
        private boolean clearAll = false;

        public void putString(String key, String value) {
            this.changes.put(key, value);
        }

        public void putInt(String key, int value) {
            this.changes.put(key, value);
        }

        public void putLong(String key, long value) {
            this.changes.put(key, value);
        }

        public void putFloat(String key, float value) {
            this.changes.put(key, value);
        }

        public void putBoolean(String key, boolean value) {
            this.changes.put(key, value);
        }

        public void remove(String key) {
            // The editor itself marks a removal.
            this.changes.put(key, this);
        }

        public void clear() {
            this.clearAll = true;
        }

        /**
         * Applies a clear() first, then the removes and puts, and writes the whole set to the
         * file. Returns false when the file could not be written.
         */
        public boolean commit() {
            if (this.clearAll) {
                values.clear();
                this.clearAll = false;
            }
            for (Map.Entry<String, Object> change : this.changes.entrySet()) {
                if (change.getValue() == this || change.getValue() == null) {
                    values.remove(change.getKey());
                } else {
                    values.put(change.getKey(), change.getValue());
                }
            }
            this.changes.clear();

            Properties props = new Properties();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                char type = value instanceof Integer ? 'i' : value instanceof Long ? 'l'
                        : value instanceof Float ? 'f' : value instanceof Boolean ? 'b' : 's';
                props.setProperty(entry.getKey(), type + value.toString());
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                props.store(out, null);
                byte[] bytes = out.toByteArray();
                Files.write(file.toPath(), bytes);
                lastBytes = bytes;
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
