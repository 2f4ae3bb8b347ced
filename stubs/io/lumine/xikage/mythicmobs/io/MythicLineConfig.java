// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.io;

import io.lumine.xikage.mythicmobs.skills.placeholders.parsers.PlaceholderInt;
import io.lumine.xikage.mythicmobs.skills.placeholders.parsers.PlaceholderString;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

// Parses a skill line such as animation{n=walk;t=5}; keys are case-insensitive.
public class MythicLineConfig {
    private final Map<String, String> values = new HashMap<>();

    public MythicLineConfig(String line) {
        int brace = line.indexOf('{');
        if (brace < 0) return;
        // Splits at every semicolon, so a value holding one inside nested braces or brackets, as
        // s=[ m{a=1;b=2} ], is cut apart, where the real parser keeps it whole.
        for (String pair : line.substring(brace + 1, line.lastIndexOf('}')).split(";")) {
            int equals = pair.indexOf('=');
            if (equals > 0) values.put(pair.substring(0, equals).trim().toLowerCase(), pair.substring(equals + 1).trim());
        }
    }

    public String getString(String[] keys, String def) {
        for (String key : keys) {
            String value = values.get(key.toLowerCase());
            if (value != null) return value;
        }
        return def;
    }

    public boolean getBoolean(String[] keys, boolean def) {
        return get(keys, def, Boolean::parseBoolean);
    }

    public int getInteger(String[] keys, int def) {
        return get(keys, def, Integer::parseInt);
    }

    public float getFloat(String[] keys, float def) {
        return get(keys, def, Float::parseFloat);
    }

    private <T> T get(String[] keys, T def, Function<String, T> parse) {
        String value = getString(keys, null);
        return value == null ? def : parse.apply(value);
    }

    public PlaceholderString getPlaceholderString(String[] keys, String def) {
        String value = getString(keys, def);
        return value == null ? null : PlaceholderString.of(value);
    }

    public PlaceholderInt getPlaceholderInteger(String[] keys, int def) {
        return PlaceholderInt.of(getString(keys, String.valueOf(def)));
    }
}
