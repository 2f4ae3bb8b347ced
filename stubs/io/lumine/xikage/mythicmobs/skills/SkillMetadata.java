// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.skills;

public class SkillMetadata {
    private final SkillCaster caster;

    public SkillMetadata(SkillCaster caster) {
        this.caster = caster;
    }

    public SkillCaster getCaster() {
        return caster;
    }
}
