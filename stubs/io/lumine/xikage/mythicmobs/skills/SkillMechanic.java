// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.skills;

import io.lumine.xikage.mythicmobs.io.MythicLineConfig;

public abstract class SkillMechanic {
    private boolean asyncSafe;

    /**
     * Ignores both arguments; the library keeps them.
     */
    public SkillMechanic(String line, MythicLineConfig mlc) {
    }

    public void setAsyncSafe(boolean asyncSafe) {
        this.asyncSafe = asyncSafe;
    }
}
