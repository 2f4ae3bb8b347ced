// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.api.bukkit.events;

import io.lumine.xikage.mythicmobs.io.MythicLineConfig;
import io.lumine.xikage.mythicmobs.skills.SkillMechanic;
import io.lumine.xikage.mythicmobs.skills.mechanics.CustomMechanic;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

// Fired for a skill line whose mechanic the skill plug-in does not know, e.g. animation{n=walk;t=5}.
public class MythicMechanicLoadEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final String mechanicName;
    private final CustomMechanic container;
    private final MythicLineConfig config;
    private SkillMechanic mechanic;

    public MythicMechanicLoadEvent(String line) {
        int brace = line.indexOf('{');
        this.mechanicName = brace < 0 ? line : line.substring(0, brace);
        this.container = new CustomMechanic(line);
        this.config = new MythicLineConfig(line);
    }

    public String getMechanicName() {
        return mechanicName;
    }

    public CustomMechanic getContainer() {
        return container;
    }

    public MythicLineConfig getConfig() {
        return config;
    }

    public void register(SkillMechanic mechanic) {
        this.mechanic = mechanic;
    }

    public SkillMechanic getRegisteredMechanic() {
        return mechanic;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
