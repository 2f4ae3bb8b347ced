// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.skills.placeholders.parsers;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;
import io.lumine.xikage.mythicmobs.skills.SkillMetadata;

public class PlaceholderInt {
    private final String value;

    private PlaceholderInt(String value) {
        this.value = value;
    }

    public static PlaceholderInt of(String value) {
        return new PlaceholderInt(value);
    }

    public int get(SkillMetadata data, AbstractEntity target) {
        // Parses the text literally; the library resolves placeholders first.
        return Integer.parseInt(value);
    }
}
