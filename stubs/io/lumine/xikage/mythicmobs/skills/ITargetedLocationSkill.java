// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.skills;

import io.lumine.xikage.mythicmobs.adapters.AbstractLocation;

public interface ITargetedLocationSkill {
    boolean castAtLocation(SkillMetadata data, AbstractLocation target);
}
