// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.skills;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;

public interface ITargetedEntitySkill {
    boolean castAtEntity(SkillMetadata data, AbstractEntity target);
}
