// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.skills.mechanics;

public class CustomMechanic {
    private final String line;

    public CustomMechanic(String line) {
        this.line = line;
    }

    public String getConfigLine() {
        return line;
    }
}
