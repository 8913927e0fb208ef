/*
 * Hands out one StyleState and one ThemeState per string key from two static maps, creating each
 * with (0, 0) the first time.
 */
package app.ui;

import theme.ThemeState;

import style.StyleState;

import java.util.LinkedHashMap;

// Per-key caches; an entry is created on first request and reused afterwards.
public abstract class StyleCache {
    /**
     * Static, so entries last for the life of the class loader, and LinkedHashMap keeps keys in
     * insertion order.
     */
    public static final LinkedHashMap styles = new LinkedHashMap();
    public static final LinkedHashMap themes = new LinkedHashMap();

    public static StyleState getStyle(String key) {
        LinkedHashMap linkedHashMap = styles;
        Object obj = linkedHashMap.get(key);
        if (obj == null) {
            // The new entry is stored before returning, so a later call with the same key gets
            // this same object.
            obj = new StyleState(0, 0);
            linkedHashMap.put(key, obj);
        }
        return (StyleState) obj;
    }

    public static ThemeState getTheme(String key) {
        LinkedHashMap linkedHashMap = themes;
        Object obj = linkedHashMap.get(key);
        if (obj == null) {
            obj = new ThemeState(0, 0);
            linkedHashMap.put(key, obj);
        }
        return (ThemeState) obj;
    }
}
