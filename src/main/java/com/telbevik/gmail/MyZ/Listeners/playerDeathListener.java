/*
 * Handles respawn, item-pickup and death events, but only for players in worlds listed in
 * m.worlds; events in other worlds pass through untouched. On death it clears the message and
 * experience, then either drops the inventory or discards it, depending on the zombie-death
 * setting. It maps the last damage cause to a DeathCause and hands that to Utils.doDeath. Player
 * kills also update SQL kill counters when SQL is enabled.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.DeathCause;
import com.telbevik.gmail.MyZ.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.kitteh.tag.TagAPI;

public class playerDeathListener implements Listener{
    private main m;
    
    public playerDeathListener (main m){
    	this.m = m;
    }
	
	@EventHandler
    private void onRespawn (PlayerRespawnEvent e) {
        if (!m.worlds.contains(e.getPlayer().getWorld().getName())) return;
        Utils.respawn(e.getPlayer());
    }
    
    /**
     * Runs at HIGHEST priority. Any skull or skull item touched in a tracked world is deleted from
     * the ground and the pickup is cancelled, so no one can collect heads there.
     */
    @EventHandler (priority = EventPriority.HIGHEST)
    private void onHeadPickup (PlayerPickupItemEvent e) {
        if (!m.worlds.contains(e.getPlayer().getWorld().getName())) return;
        if ((e.getItem().getItemStack().getType() == Material.SKULL) || (e.getItem().getItemStack().getType() == Material.SKULL_ITEM)){
            e.getItem().remove();
            e.setCancelled(true);
        }
    }
    
    @EventHandler
    public void onDeath(PlayerDeathEvent e){
    	if (!m.worlds.contains(e.getEntity().getWorld().getName())) return;
    	// NPC deaths are skipped before any drops or messages are changed.
    	if (m.getEntityManager().isNPC(e.getEntity())) return;
    	e.setDeathMessage(null);
    	e.setDroppedExp(0);
    	// The respawned player starts at level 20 and loses no experience orbs.
    	e.setNewLevel(20);  
    	if (!m.isZombieDeath()){
	        // With zombie death off, each non-skull drop is spawned at the death location by hand.
	        for (ItemStack i : e.getDrops()){
	            if ( (i.getType() == Material.SKULL_ITEM) || (i.getType() == Material.SKULL)) continue;
	            e.getEntity().getLocation().getWorld().dropItemNaturally(e.getEntity().getLocation(), i);
	        }
	        // The hand-dropped items are then removed from the drop list so the server does not
	        // drop them a second time; skulls are left for the server to handle.
	        e.getDrops().removeIf(i -> i.getType() != Material.SKULL_ITEM && i.getType() != Material.SKULL);
    	} else {
    		// With zombie death on, nothing is dropped.
    		e.getDrops().clear();
    	}
        Player p = e.getEntity();
        // With no recorded damage cause, the death falls back to OTHER.
        if ((e.getEntity().getLastDamageCause() == null) || (e.getEntity().getLastDamageCause().getCause() == null)){
        	Utils.doDeath(p, DeathCause.OTHER);
        	return;
        }
        DeathCause cod;
        switch (e.getEntity().getLastDamageCause().getCause()){
        case CONTACT:cod = DeathCause.CACTUS;break;
        case PROJECTILE:
        case ENTITY_ATTACK:
        	// For attack and projectile causes, the damage event is read as a by-entity event to
        	// find the damager.
        	Entity ent = ((EntityDamageByEntityEvent) e.getEntity().getLastDamageCause()).getDamager();
        	switch (ent.getType()){
	        case ZOMBIE:cod = DeathCause.ZOMBIE;break;
	        case GIANT:cod = DeathCause.GIANT;break;
	        case PIG_ZOMBIE:cod = DeathCause.PIGMAN;break;
	        case PLAYER:
	            cod = DeathCause.PLAYER;
	            cod.setKiller((Player)ent);
	            if (!m.isSql()) break;
	            String name = ((Player)ent).getName();
	            // Each counter is read, increased by one and written back; the life counter is
	            // updated first so the check below sees the new value.
	            m.getSqlManager().set("statistics", name, "player_kills_life", ((Long) m.getSqlManager().get("statistics", name, "player_kills_life"))+1);
	            m.getSqlManager().set("statistics", name, "player_kills_career", ((Long) m.getSqlManager().get("statistics", name, "player_kills_career"))+1);
	            // The equality check fires only on the kill that reaches the threshold exactly:
	            // with NameTag.BANDIT at 5, the fifth life kill sends the message and refreshes
	            // the tag.
	            if (((Long)m.getSqlManager().get("statistics", name, "player_kills_life")) == m.getConfig().getInt("NameTag.BANDIT")){
	                ((Player)ent).sendMessage(Utils.color(m.getConfig().getString("Messages.BANDIT.BECOME")));
	                TagAPI.refreshPlayer((Player)ent);
	            }
	            break;
	        case ARROW:
	            // An arrow counts as a kill only when a player shot it; otherwise the cause is
	            // OTHER.
	            if (((Projectile)ent).getShooter() instanceof Player){
	            cod = DeathCause.ARROW;
	            cod.setKiller((Player)((Projectile)ent).getShooter());
	            } else {
	            	cod = DeathCause.OTHER;
	            }
	            break;
	        case LIGHTNING:cod = DeathCause.LIGHTNING;break;
	        default: cod = DeathCause.OTHER;break;
        	}
        	break;
        case FALL:cod = DeathCause.FALL;break;
        case FIRE:
        // Burning and standing in fire both map to FIRE, and the two explosion causes both map to
        // EXPLOSION.
        case FIRE_TICK:cod = DeathCause.FIRE;break;
        case LAVA:cod = DeathCause.LAVA;break;
        case DROWNING:cod = DeathCause.DROWN;break;
        case ENTITY_EXPLOSION:
        case BLOCK_EXPLOSION:cod = DeathCause.EXPLOSION;break;
        case VOID:cod = DeathCause.VOID;break;
        case LIGHTNING:cod = DeathCause.LIGHTNING;break;
        case SUICIDE: cod = DeathCause.SUICIDE;break;
        case STARVATION: cod = DeathCause.STARVATION;break;
        case POISON: cod = DeathCause.POISON;break;
        case MAGIC: cod = DeathCause.MAGIC;break;
        default: cod = DeathCause.OTHER;break;
        }
    	Utils.doDeath(p, cod);
    }
}
