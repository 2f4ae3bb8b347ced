/*
 * Adds four custom mechanics to MythicMobs skills: when MythicMobs loads a mechanic by name, the
 * matching class is built from the event's container and config and then registered.
 */
package eos.moe.dragoncore.mythicmobs;

import eos.moe.dragoncore.mythicmobs.mechanics.AnimationControllerMechanic;
import eos.moe.dragoncore.mythicmobs.mechanics.AnimationMechanic;
import eos.moe.dragoncore.mythicmobs.mechanics.BedrockParticleAddMechanic;
import eos.moe.dragoncore.mythicmobs.mechanics.PartVisibilityMechanic;

import io.lumine.xikage.mythicmobs.api.bukkit.events.MythicMechanicLoadEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class MythicMobsListener implements Listener {

    @EventHandler
    public void onMechanicLoad(MythicMechanicLoadEvent e) {
        // Matching ignores case, so a skill naming PartVisibility reaches the partvisibility case.
        // Names not listed fall through and nothing is registered.
        switch (e.getMechanicName().toLowerCase()) {
            case "animation":
                e.register(new AnimationMechanic(e.getContainer(), e.getConfig()));
                break;
            case "animationcontroller":
                e.register(new AnimationControllerMechanic(e.getContainer(), e.getConfig()));
                break;
            case "bedrockparticleadd":
                e.register(new BedrockParticleAddMechanic(e.getContainer(), e.getConfig()));
                break;
            case "partvisibility":
                e.register(new PartVisibilityMechanic(e.getContainer(), e.getConfig()));
                break;
        }
    }
}
