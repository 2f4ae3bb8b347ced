// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.skills.placeholders.parsers;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;
import io.lumine.xikage.mythicmobs.skills.SkillMetadata;

public class PlaceholderString {
    private final String value;

    private PlaceholderString(String value) {
        this.value = value;
    }

    public static PlaceholderString of(String value) {
        return new PlaceholderString(value);
    }

    public String get(SkillMetadata data, AbstractEntity target) {
        // Gives the text as is; the library resolves placeholders.
        return value;
    }
}
