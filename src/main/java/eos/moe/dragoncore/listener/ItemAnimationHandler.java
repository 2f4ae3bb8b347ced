/*
 * Turns main-hand left and right clicks, in air or on a block, into a "leftclick" or "rightclick"
 * item animation sent for the clicking player off the main thread.
 */
package eos.moe.dragoncore.listener;

import eos.moe.dragoncore.network.PacketSender;
import eos.moe.dragoncore.util.Scheduler;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class ItemAnimationHandler implements Listener {

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        // Off-hand events are skipped so each click sends one animation; PHYSICAL actions leave
        // animation null and send nothing.
        if (e.getHand() == EquipmentSlot.OFF_HAND) return;
        String animation = null;
        switch (e.getAction()) {
            case LEFT_CLICK_AIR:
            case LEFT_CLICK_BLOCK:
                animation = "leftclick";
                break;
            case RIGHT_CLICK_AIR:
            case RIGHT_CLICK_BLOCK:
                animation = "rightclick";
                break;
        }
        if (animation != null) {
            String finalAnimation = animation;
            Scheduler.runAsync(() -> PacketSender.setEntityModelItemAnimation(e.getPlayer(), finalAnimation));
        }
    }

}
