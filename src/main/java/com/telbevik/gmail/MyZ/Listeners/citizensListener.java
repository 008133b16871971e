/*
 * Gives Citizens NPC zombies, giants and player NPCs custom combat and death handling, but only in
 * the worlds listed in plugin.worlds. Damage from entities is forced through. Player arrows can
 * then land headshots on zombies and draw zombies to the shooter, a melee hit on a zombie from
 * above pulls the player toward it, and giants take a third of the damage and may jump or spawn
 * zombies. Other damage makes giants immune to explosions and projectiles, and turns fall damage
 * into nothing for zombies or into explosions and slowness for giants. On death, vanilla drops and
 * XP are cleared, the NPC's stored items are handed on and the NPC is destroyed.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.MessageType;
import com.telbevik.gmail.MyZ.utils.TargetCause;
import com.telbevik.gmail.MyZ.utils.Utils;

import java.util.List;

import net.citizensnpcs.api.event.DespawnReason;
import net.citizensnpcs.api.event.NPCDamageByEntityEvent;
import net.citizensnpcs.api.event.NPCDamageEvent;
import net.citizensnpcs.api.event.NPCDeathEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Giant;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.kitteh.tag.TagAPI;

public class citizensListener implements Listener {

    private main plugin;
    /**
     * The headshot message is read from the config and coloured once, in the constructor.
     */
    private final String msg;

    public citizensListener(main plugin) {
        this.plugin = plugin;
        msg = Utils.color(plugin.getConfig().getString("Messages.HEADSHOT.HIT"));
    }

    @SuppressWarnings("deprecation")
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onDamage(NPCDamageByEntityEvent e) {

        // NPCs outside the listed worlds are left alone, including any cancellation set by other
        // listeners.
        if (!plugin.worlds.contains(e.getNPC().getBukkitEntity().getWorld().getName())) return;

        // At HIGHEST priority this runs after lower, normal and high priority listeners, so their
        // cancellation is undone.
        e.setCancelled(false); // force the damage through

        if (e.getNPC().getBukkitEntity() instanceof Zombie) {
            if (e.getCause() == DamageCause.PROJECTILE) {
                Projectile p = (Projectile) e.getDamager();
                if (p.getShooter() instanceof Player) {
                    if (p instanceof Arrow) {

                        Entity v = e.getNPC().getBukkitEntity();

                        double pY = p.getLocation().getY();
                        double vY = v.getLocation().getY();
                        // A hit counts as a headshot when the arrow is more than 1.75 blocks above
                        // the zombie's location. For example, with the zombie at y=64, an arrow at
                        // 65.8 qualifies (1.8) but one at 65.7 does not.
                        boolean headshot = pY - vY > 1.75;

                        if (headshot && plugin.isHeadshots()) {
                            ((Player) p.getShooter()).sendMessage(msg);
                            // Headshot damage is doubled, for example 6 becomes 12, and only when
                            // headshots are enabled.
                            e.setDamage(e.getDamage() * 2);
                        }

                        // Every player arrow that hits a zombie attracts zombies to the shooter,
                        // headshot or not.
                        Utils.attractZombies((Player) p.getShooter());

                    } else if (p instanceof Snowball) {

                        // Snowballs cannot score headshots; they draw zombies to the impact point
                        // with the SNOWBALL cause.
                        Utils.attractZombies(p.getLocation(), TargetCause.SNOWBALL);

                    }
                }
            } else if (e.getCause() == DamageCause.ENTITY_ATTACK) {
                if (e.getDamager() instanceof Player) {
                    Player p = (Player) e.getDamager();
                    Location l = e.getNPC().getBukkitEntity().getLocation();
                    Location o = p.getLocation();
                    // The pull needs the player to be at least one block away and higher than the
                    // zombie. Velocity is the unit vector from player to zombie times Zombie.PULL.
                    // For example, a player at (0,68,0) and a zombie at (0,64,3) give (0,-4,3), of
                    // length 5, which normalises to (0,-0.8,0.6). With PULL 2 that becomes
                    // (0,-1.6,1.2).
                    if (o.distance(l) >= 1 && o.getY() > l.getY()) {
                        p.setVelocity(l.toVector().subtract(o.toVector()).normalize().multiply(plugin.getConfig().getDouble("Zombie.PULL")));
                    }
                }
            }
        } else if (e.getNPC().getBukkitEntity() instanceof Giant) {

            // Giants take a third of the damage, for example 9 becomes 3.
            e.setDamage(e.getDamage() / 3);

            // A roll of 1 makes the giant jump and skips the spawn check. Otherwise, a melee hit
            // with a roll of 8 or more can spawn zombies.
            int roll = Utils.random(0, 10);

            if (roll == 1) jump(e.getNPC().getBukkitEntity());
            else if (e.getCause() == DamageCause.ENTITY_ATTACK) {
                // When giant babies are enabled, 1 or 2 zombies spawn at the giant's location.
                if (plugin.isGiantBabies() && roll >= 8)
                    Utils.spawnHorde(Utils.random(1, 2), e.getNPC().getBukkitEntity().getLocation(), EntityType.ZOMBIE, true);
            }
        }
    }

    /**
     * Does nothing unless giant jumping is enabled. Velocity is zeroed first and then read back,
     * so the giant leaps upward at 1.5 without keeping its earlier motion.
     */
    private void jump(Entity entity) {
        if (plugin.isGiantJump()) {
            entity.setVelocity(new Vector(0, 0, 0));
            Vector dir = entity.getVelocity().setY(1.5);
            entity.setVelocity(dir);
        }
    }

    /**
     * Receives every kind of NPC damage, not only falls; the cause decides what happens.
     */
    @EventHandler
    private void onFall(NPCDamageEvent e) {

        if (!plugin.worlds.contains(e.getNPC().getBukkitEntity().getWorld().getName())) return;

        DamageCause c = e.getCause();

        if (e.getNPC().isSpawned()) {

            if (e.getNPC().getBukkitEntity() instanceof Giant) {
                // Giants ignore explosions and projectiles. Because of this, the explosions the
                // giant itself creates on landing cannot hurt it.
                if (c == DamageCause.BLOCK_EXPLOSION || c == DamageCause.ENTITY_EXPLOSION || c == DamageCause.PROJECTILE) {
                    e.setCancelled(true);
                    return;
                }
            }
        }

        // Every other non-fall cause passes through unchanged.
        if (c != DamageCause.FALL) return;

        // Zombie and zombie pigman NPCs take no fall damage.
        if (e.getNPC().getBukkitEntity() instanceof Zombie || e.getNPC().getBukkitEntity() instanceof PigZombie) {
            e.setCancelled(true);
        } else if (e.getNPC().getBukkitEntity() instanceof Giant) {
            if (plugin.isGiantExplode()) {
                // When giant explosions are enabled, a landing makes eight explosions: one at the
                // giant and seven at 5-block X/Z offsets around it.
                Utils.createExplosion(e.getNPC().getBukkitEntity().getLocation());
                Utils.createExplosion(e.getNPC().getBukkitEntity().getLocation().add(5, 0, 0));
                Utils.createExplosion(e.getNPC().getBukkitEntity().getLocation().add(0, 0, 5));

                Utils.createExplosion(e.getNPC().getBukkitEntity().getLocation().add(5, 0, 5));
                Utils.createExplosion(e.getNPC().getBukkitEntity().getLocation().add(-5, 0, 5));

                Utils.createExplosion(e.getNPC().getBukkitEntity().getLocation().add(-5, 0, -5));
                Utils.createExplosion(e.getNPC().getBukkitEntity().getLocation().add(0, 0, -5));

                Utils.createExplosion(e.getNPC().getBukkitEntity().getLocation().add(5, 0, -5));
            }

            if (plugin.isGiantSlowness()) {
                // Players within 15 blocks on each axis get Slowness I (amplifier 0) for 300
                // ticks, which is 15 seconds at 20 ticks per second.
                for (Entity nearby : e.getNPC().getBukkitEntity().getNearbyEntities(15, 15, 15)) {
                    if (nearby instanceof Player) {
                        ((Player) nearby).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 300, 0));
                    }
                }
            }

            // The giant itself takes no fall damage.
            e.setCancelled(true);
        }
    }

    @SuppressWarnings("deprecation")
    @EventHandler
    private void onDeath(NPCDeathEvent e) {

        // These checks come first because the world lookup below needs a live entity.
        if (e.getNPC() == null || e.getNPC().getBukkitEntity() == null) return;

        if (!plugin.worlds.contains(e.getNPC().getBukkitEntity().getWorld().getName())) return;

        // Vanilla XP and drops are cleared, so only the items added below will drop.
        e.setDroppedExp(0);
        e.getDrops().clear();

        NPC npc = e.getNPC();

        // A player NPC's death is broadcast and recorded, and a zombie is created from the NPC's
        // player entity with its inventory. Those items go to the zombie, not into the drops.
        if (npc.getBukkitEntity() instanceof Player) {

            Utils.announce(MessageType.BROADCAST, npc.getName() + Utils.color(plugin.getConfig().getString("Messages.INFO.NPC_KILL")));
            Utils.playerNPCDie(npc.getName());

            List<ItemStack> stuff = Utils.getInventory(npc);

            Utils.createZombie((Player) npc.getBukkitEntity(), stuff);

            // The NPC is despawned with the DEATH reason before it is destroyed.
            npc.despawn(DespawnReason.DEATH);
            npc.destroy();

        } else {

            // non-player NPC died
            if (plugin.isSql() && e.getNPC().getBukkitEntity().getKiller() != null) {

                // The killing player's name is the key for the statistics rows.
                String name = e.getNPC().getBukkitEntity().getKiller().getName();

                // Each case reads the stored Long counter, adds one and writes it back, for both
                // the life and career columns. Entity types not listed update nothing.
                switch (e.getNPC().getBukkitEntity().getType()) {
                    case GIANT:
                        plugin.getSqlManager().set("statistics", name, "giant_kills_life",
                                (Long) plugin.getSqlManager().get("statistics", name, "giant_kills_life") + 1L);
                        plugin.getSqlManager().set("statistics", name, "giant_kills_career",
                                (Long) plugin.getSqlManager().get("statistics", name, "giant_kills_career") + 1L);
                        break;
                    case ZOMBIE:
                        plugin.getSqlManager().set("statistics", name, "zombie_kills_life",
                                (Long) plugin.getSqlManager().get("statistics", name, "zombie_kills_life") + 1L);
                        plugin.getSqlManager().set("statistics", name, "zombie_kills_career",
                                (Long) plugin.getSqlManager().get("statistics", name, "zombie_kills_career") + 1L);
                        break;
                    case PIG_ZOMBIE:
                        plugin.getSqlManager().set("statistics", name, "pigman_kills_life",
                                (Long) plugin.getSqlManager().get("statistics", name, "pigman_kills_life") + 1L);
                        plugin.getSqlManager().set("statistics", name, "pigman_kills_career",
                                (Long) plugin.getSqlManager().get("statistics", name, "pigman_kills_career") + 1L);
                        break;
                    case PLAYER:
                        plugin.getSqlManager().set("statistics", name, "player_kills_life",
                                (Long) plugin.getSqlManager().get("statistics", name, "player_kills_life") + 1L);
                        plugin.getSqlManager().set("statistics", name, "player_kills_career",
                                (Long) plugin.getSqlManager().get("statistics", name, "player_kills_career") + 1L);

                        if ((Long) plugin.getSqlManager()
                                .get("statistics", name, "player_kills_life") == plugin.getConfig()
                                .getInt("NameTag.BANDIT")) {
                            e.getNPC().getBukkitEntity().getKiller()
                                    .sendMessage(Utils.color(plugin.getConfig().getString("Messages.BANDIT.BECOME")));
                            e.getNPC().getBukkitEntity().getKiller()
                                    .setPlayerListName(ChatColor.RED + e.getNPC().getBukkitEntity().getKiller().getName());
                            TagAPI.refreshPlayer(e.getNPC().getBukkitEntity().getKiller());
                        }
                }
            }

            // The non-player NPC's stored inventory is added to the drops when it is not null.
            List<ItemStack> drops = Utils.getInventory(npc);

            if (drops != null) e.getDrops().addAll(drops);

            // Misc drops

            List<ItemStack> drop = Utils.getDrops(e.getNPC().getBukkitEntity());

            // Extra drops chosen for this entity by Utils.getDrops are added in the same way.
            if (drop != null) e.getDrops().addAll(drop);

            // As with player NPCs, the NPC is despawned with DEATH and then destroyed.
            npc.despawn(DespawnReason.DEATH);
            npc.destroy();
        }
    }
}
