/*
 * Runs a zombie-survival game on top of Bukkit and Citizens NPCs, entirely through static helpers
 * that share the plugin object stored by setup. A player death flows through doDeath: bleeding and
 * infection flags are cleared, a zombie carrying the player's items may be spawned, a death
 * message is built and broadcast, SQL statistics roll over, and the player is respawned, kicked or
 * dazed. spawnInWorld teleports new players to a configured point and hands out every kit whose
 * requirements they meet, parsing item strings with parse. The createZombie, buff and speed
 * methods create NPC mobs and tune their health, goals and speed, while zombieInventories carries
 * the items of player-derived NPCs from their creation until getInventory collects them. setup
 * must run before any other method, because every method reads the configuration and the shared
 * collections through m.
 */
package com.telbevik.gmail.MyZ.utils;

import com.telbevik.gmail.MyZ.main;
import com.me.tft_02.soulbound.api.ItemAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.citizensnpcs.api.ai.TargetType;
import net.citizensnpcs.api.ai.goals.TargetNearbyEntityGoal;
import net.citizensnpcs.api.ai.goals.WanderGoal;
import net.citizensnpcs.api.npc.NPC;
import net.minecraft.server.v1_5_R3.Connection;
import net.minecraft.server.v1_5_R3.EntityPlayer;
import net.minecraft.server.v1_5_R3.Packet205ClientCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Giant;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Has no instance state: every member is static, and the static fields are filled by setup and by
 * the NPC-creating methods.
 */
public class Utils {

	/**
	 * Holds the plugin object passed to setup; it is also handed to the scheduler for the delayed
	 * tasks, and it is null until setup has run.
	 */
	public static main m;
	/**
	 * Maps each player-derived NPC to the item array captured when it was created; spawnNPC and
	 * the createZombie(Player...) overloads write it, while getInventory and spawnNPC's timeout
	 * task remove entries, so each stored array is handed out at most once.
	 */
	private static Map<NPC, ItemStack[]> zombieInventories=new HashMap<NPC, ItemStack[]>();
	/**
	 * Bounds of the spawn box, read once by setup and compared with strict inequalities in
	 * hasSpawned; later config edits are only seen after setup runs again.
	 */
	private static int minx,maxx,miny,maxy,minz,maxz;
	
	/**
	 * Stores the plugin and caches the spawn-box bounds; Bukkit's getInt returns 0 for a missing
	 * key, so an absent bound becomes 0.
	 */
	public static void setup(main plugin) {
		m=plugin;
		
		minx=m.getConfig().getInt("Spawn.AREA.MIN_X");
		maxx=m.getConfig().getInt("Spawn.AREA.MAX_X");
		miny=m.getConfig().getInt("Spawn.AREA.MIN_Y");		
		maxy=m.getConfig().getInt("Spawn.AREA.MAX_Y");
		minz=m.getConfig().getInt("Spawn.AREA.MIN_Z");
		maxz=m.getConfig().getInt("Spawn.AREA.MAX_Z");
	}
	
	/**
	 * Order matters: flags are cleared first, then zombie creation and the announcement (skipped
	 * for NPC deaths), then respawn, then the SQL roll-over, and only then the kick or the potion
	 * effects. With deathban on, respawn acts at once, so the player is reset before being kicked.
	 */
	@SuppressWarnings("deprecation")
	public static void doDeath(Player player, DeathCause cause) {
		player.setPlayerListName(player.getName());
		
		bandage(player);
		cure(player);
		
		// An NPC death creates no zombie and sends no death message; only the respawn and SQL
		// steps below apply to it.
		if(cause!=DeathCause.NPC) {
			if(m.isZombieDeath()) { 
				createZombie(player);
			}
			announce(MessageType.DEATH,player,cause);
		}
		// Respawn is immediate when deathban is on; otherwise only suicide and NPC deaths respawn,
		// and respawn itself delays that by one tick.
		if(m.isDeathban() || cause==DeathCause.SUICIDE || cause==DeathCause.NPC) {
			respawn(player);
		}
		
		String n=player.getName();
		if(m.isSql()) {
			// Each "_life" counter beats its "_record" only if strictly greater, e.g. life 12
			// against record 9 sets the record to 12. The casts expect Long values from the SQL
			// layer.
			if ((Long)m.getSqlManager().get("statistics", n, "zombie_kills_life") > (Long)m.getSqlManager().get("statistics", n, "zombie_kills_record")) {
				m.getSqlManager().set("statistics", n, "zombie_kills_record", m.getSqlManager().get("statistics", n, "zombie_kills_life"));
			}
			if ((Long)m.getSqlManager().get("statistics", n, "giant_kills_life") > (Long)m.getSqlManager().get("statistics", n, "giant_kills_record")) {
				m.getSqlManager().set("statistics", n, "giant_kills_record", m.getSqlManager().get("statistics", n, "giant_kills_life"));
			}
			if ((Long)m.getSqlManager().get("statistics", n, "pigman_kills_life") > (Long)m.getSqlManager().get("statistics", n, "pigman_kills_record")) {
				m.getSqlManager().set("statistics", n, "pigman_kills_record", m.getSqlManager().get("statistics", n, "pigman_kills_life"));
			}
			if ((Long)m.getSqlManager().get("statistics", n, "player_kills_life") > (Long)m.getSqlManager().get("statistics", n, "player_kills_record")) {
				m.getSqlManager().set("statistics", n, "player_kills_record", m.getSqlManager().get("statistics", n, "player_kills_life"));
			}
			
			// The lifetime counters are zeroed only after the records have been compared; doing it
			// first would lose the counts being recorded.
			m.getSqlManager().set("statistics", n, "zombie_kills_life", 0);
			m.getSqlManager().set("statistics", n, "giant_kills_life", 0);
			m.getSqlManager().set("statistics", n, "pigman_kills_life", 0);
			m.getSqlManager().set("statistics", n, "player_kills_life", 0);
			m.getSqlManager().set("statistics", n, "player_heals_life", 0);
			
				// The deaths column may come back as Long or Integer, so the Long cast is tried
				// first and the Integer cast on failure; if both fail, the count is left unchanged
				// without any error.
				try { m.getSqlManager().set("statistics", n, "deaths", (Long) m.getSqlManager().get("statistics", n, "deaths") + 1); } catch(Exception e) {
					try { m.getSqlManager().set("statistics", n, "deaths", (Integer)m.getSqlManager().get("statistics", n, "deaths") + 1); } catch (Exception e1) {}
				}
				// Clears the flag that playerNPCDie sets and playerNPCDied reads.
				m.getSqlManager().set("gamestate", n, "npc", "0");
		}
		// NPC deaths end here, so they are neither kicked nor blinded.
		if(cause==DeathCause.NPC) { return; }
		
		// With SQL on, only USER-rank players are kicked and other ranks get the effects instead;
		// with SQL off, deathban kicks everyone.
		if(m.isDeathban() && (!m.isSql() ||  m.getSqlManager().getRank(player.getName())==RankType.USER)) {
			// Stores the kick time in epoch milliseconds.
			if(m.isSql()) { m.getSqlManager().set("gamestate", player.getName(), "time_kicked", System.currentTimeMillis()); }
			
			// The player is added to flagged before kickPlayer, and the kick text is the
			// second-person form (self = true) of the death message.
			m.flagged.add(player);
			player.kickPlayer(compileDeathmessage(true,player,cause));
		} else {
			// Durations are in ticks at 20 per second: 60 ticks (3 s) of blindness at amplifier 3,
			// and 90 ticks (4.5 s) of nausea at amplifier 2.
			player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS,60,3));
			player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION,90,2));
		}
	}
	
	
	/**
	 * Returns true only in a configured game world and outside the open box between the cached
	 * bounds. A point on a bound counts as outside: with minx 0 and maxx 100, x = 50 (y, z inside)
	 * gives false, while x = 100 gives true. Any other world gives false.
	 */
	public static boolean hasSpawned(Player p) {
		Location l=p.getLocation();
		if(!m.worlds.contains(l.getWorld().getName())) { return false; }
		if(!(l.getX()>minx)) { return true; }
		if(!(l.getX()<maxx)) { return true; }
		if(!(l.getY()>miny)) { return true; }
		if(!(l.getY()<maxy)) { return true; }
		if(!(l.getZ()>minz)) { return true; }
		if(!(l.getZ()<maxz)) { return true; }
		return false;
		
	}
	
	/**
	 * Death form with no text; the empty message is not used by the DEATH route.
	 */
	public static void announce(MessageType type, Player player, DeathCause cause) {
		announce(type,player,cause,"");
	}
	/**
	 * Text-only form; player and cause are null, so only BROADCAST works through it and CHAT or
	 * DEATH would throw.
	 */
	public static void announce(MessageType type, String message) {
		announce(type,null,null,message);
	}
	public static void announce(MessageType type, Player player, DeathCause cause, String message) {
		// CHAT needs a player, DEATH needs a player and a cause, BROADCAST uses only the text, and
		// any other type does nothing.
		switch(type) {
			case CHAT:
				if(player==null) {throw new IllegalArgumentException("Player cannot be null.");}
				// Local or global routing is decided by the plugin's local-chat setting, not by
				// the caller.
				chat(m.isLocalChat(),player,message);
				break;
			case BROADCAST:
				Bukkit.broadcastMessage(message);
				break;
			case DEATH:
				if(player==null) {throw new IllegalArgumentException("Player cannot be null.");}
				if(cause==null) {throw new IllegalArgumentException("Cause cannot be null.");}
				deathMessage(m.isLocalChat(),player,cause);
				break;
			default:
				break;
		}
	}
	
	//
	// Death
	//
	
	private static void deathMessage(boolean local, Player player, DeathCause cause) {
		// Builds the third-person message once. Local mode reaches players within chat distance;
		// global mode reaches every player in each configured world. The dying player is skipped
		// in both.
		String message=compileDeathmessage(false,player,cause);
		
		if(local) {
			for(Player p : playersWithin(player,m.getChatDistance())) {
				if(p!=player) {
					p.sendMessage(message);
				}
			}
		} else {
			for(String world : m.worlds) {
				// Each configured name must be a loaded world, because getWorld returns null for
				// unknown names and the next line dereferences it.
				World inW=Bukkit.getWorld(world);
				for(Player p : inW.getPlayers()) {
					if(p!=player) {
						p.sendMessage(message);
					}
				}
			}
		}
	}
	
	/**
	 * The self flag picks the second-person wording used for the kick screen; false gives the
	 * third-person line others see. A PLAYER death with a known killer returns right away, naming
	 * the killer's held item through getItemName.
	 */
	@SuppressWarnings("deprecation")
	private static String compileDeathmessage(boolean self,Player p, DeathCause c) {
		
		String msg="";
		if((c==DeathCause.PLAYER) && c.getKiller()!=null) {
			if (self) {
			msg = color("&eYou were &4MURDERED&e by " + c.getKiller().getName() + " &4with " + getItemName(c.getKiller()) + ".");
			} else {
				msg = color("&e" + p.getName() + " was &4MURDERED&e by " + c.getKiller().getName() + " &4with " + getItemName(c.getKiller()) + ".");				
			}
			return msg;
		}
		else if ((c==DeathCause.ARROW) && c.getKiller()!=null) {
			// ARROW keeps msg and does not return here; the switch below has no ARROW case, so
			// this string reaches the final return.
			if (self) {
				msg = color("&eYou were &4shot&e by " + c.getKiller().getName() + " &4with a &ebow" + ".");				
			} else {
				msg = color("&e" + p.getName() + " was &4shot&e by " + c.getKiller().getName() + " &4with a &ebow" + ".");				
			}
		}
		
		
		// Second-person prefix: the configured YOU text, a space and a reset code. The switch's
		// self branches put it before the CURRENT text, while others get the name and the PAST
		// text.
		String you=color(m.getConfig().getString("Messages.INFO.YOU")) + " " + ChatColor.RESET;
		
		switch (c) {
		case CACTUS:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.CACTUS"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.CACTUS"));
		case SUICIDE:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.SUICIDE"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.SUICIDE"));
		// Zombies and pigmen share one randomly chosen configured line instead of fixed CURRENT
		// and PAST keys.
		case ZOMBIE: case PIGMAN:
			return randomZombieMessage(self,p);
		case GIANT:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.GIANT"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.GIANT"));
		case DROWN:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.DROWN"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.DROWN"));
		case FALL:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.FELL"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.FELL"));
		case POISON:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.POISON"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.POISON"));
		case MAGIC:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.MAGIC"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.MAGIC"));
		case FIRE:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.BURNT"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.BURNT"));
		case LAVA:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.LAVA"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.LAVA"));
		case EXPLOSION:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.EXPLODE"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.EXPLODE"));
		case VOID:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.VOID"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.VOID"));
		case STARVATION:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.STARVE"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.STARVE"));
		case LIGHTNING:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.LIGHTNING"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.LIGHTNING"));
		case OTHER:
			if (self) {
				return you+color(m.getConfig().getString("Messages.DEATH.CURRENT.OTHER"));
			}
			return p.getName()+" "+color(m.getConfig().getString("Messages.DEATH.PAST.OTHER"));
		// Causes without a case, including PLAYER and ARROW without a killer, return msg, which is
		// the empty string unless the ARROW branch filled it.
		default:
			break;
		}
		
		return msg;
	}
	
	/**
	 * Both ends are inclusive: random(0,5) multiplies by 6, giving [0,6), and the int cast gives 0
	 * to 5 with equal chances.
	 */
	public static int random(int min, int max) {
		return min+(int)(Math.random()*((max-min)+1));
	}
	
	private static String randomZombieMessage(boolean self,Player p) {
		// The line starts with the configured YOU prefix, so the configured lines are written to
		// follow "You".
		String msg=color(m.getConfig().getString("Messages.INFO.YOU")) + " ";
		
		// Picks an index from 0 to size-1; the Messages.DEATH.ZOMBIE list must not be empty,
		// because an empty list makes get(0) throw.
		msg = msg + color(m.getConfig().getStringList("Messages.DEATH.ZOMBIE").get(random(0,m.getConfig().getStringList("Messages.DEATH.ZOMBIE").size()-1)));
		if (self) { return color(msg); }
		
		// Rewrites second-person wording with regex replacements, in order. With YOU "You", "You
		// were eaten" becomes "You was eaten" and then "Steve was eaten"; "were" is replaced first
		// so that it agrees with the name.
		msg = msg.replaceAll("were", "was");
		msg = msg.replaceAll(" yourself ", " himself ");
		msg = msg.replaceAll("as you" , "as he");
		msg = msg.replaceAll(" you ", " " + p.getName() + " ");
		msg = msg.replaceAll("You ", p.getName() + " " );
		msg = msg.replaceAll(" yours", " his");
		msg = msg.replaceAll("need ", "needs ");
		
		return color(msg);
	}
	
	/**
	 * Builds "article name" from the material: DIAMOND_SWORD becomes "&4a diamond sword", IRON_AXE
	 * becomes "&4an iron axe". The vowel check only picks the article; air, paper, shears, cocoa
	 * and two ink-sack values return fixed names instead.
	 */
	private static String getItemName(Player p) {
		String article="&4a";
		
		if(p.getItemInHand()==null) {
			return "&eTHEIR BARE FISTS";
		}
		
		String s= p.getItemInHand().getType().toString().toLowerCase().replaceAll("_", " ");
		if(s.startsWith("a") || s.startsWith("e") || s.startsWith("i") || s.startsWith("o") || s.startsWith("u")) {
			article=article+"n";
		}
		if(p.getItemInHand().getType()==Material.AIR) {
			return "&eTHEIR BARE FISTS";
		}
		if(p.getItemInHand().getType()==Material.PAPER) {
			return "a &ebandage";
		}
		// Ink sacks are named by their durability; other durabilities fall through to the generic
		// name.
		if(p.getItemInHand().getType()==Material.INK_SACK && p.getItemInHand().getDurability()==1) {
			return "&ehealing ointment";
		}
		if(s.equals("shears")) { return "a &epair of shears"; }
		if(p.getItemInHand().getType()==Material.INK_SACK && p.getItemInHand().getDurability()==10) {
			return "&eantibiotics";
		}
		if(p.getItemInHand().getType()==Material.COCOA) {
			return "&ecocoa beans";
		}
		
		return article+" "+s;
	}
	
	//
	// Other
	//
	
	public static String color(String s) {
		// Turns &-codes 0-9, a-f, k-o and r into section-sign colour codes; uppercase forms such
		// as &A are left as they are. The string must not be null, and getString returns null for
		// a missing message key.
		s=s.replaceAll("&0","\u00a70");
		s=s.replaceAll("&1","\u00a71");
		s=s.replaceAll("&2","\u00a72");
		s=s.replaceAll("&3","\u00a73");
		s=s.replaceAll("&4","\u00a74");
		s=s.replaceAll("&5","\u00a75");
		s=s.replaceAll("&6","\u00a76");
		s=s.replaceAll("&7","\u00a77");
		s=s.replaceAll("&8","\u00a78");
		s=s.replaceAll("&9","\u00a79");
		s=s.replaceAll("&a","\u00a7a");
		s=s.replaceAll("&b","\u00a7b");
		s=s.replaceAll("&c","\u00a7c");
		s=s.replaceAll("&d","\u00a7d");
		s=s.replaceAll("&e","\u00a7e");
		s=s.replaceAll("&f","\u00a7f");
		s=s.replaceAll("&k","\u00a7k");
		s=s.replaceAll("&l","\u00a7l");
		s=s.replaceAll("&m","\u00a7m");
		s=s.replaceAll("&n","\u00a7n");
		s=s.replaceAll("&o","\u00a7o");
		s=s.replaceAll("&r","\u00a7r");
		return s;
	}
	
	//
	// Player Actions
	//
	
	public static void respawn(Player p) {
		// Deathban resets the player at once; otherwise the same reset runs one tick later in a
		// scheduled task. Spawn.SPAWNPOINT must be "x, y, z, yaw" separated by comma and space:
		// "100, 64, -20, 90" gives (100, 64, -20) with yaw 90 and pitch 0 in the player's current
		// world.
		if (m.isDeathban()) {
			String s = m.getConfig().getString("Spawn.SPAWNPOINT");
			 int x,y,z,f;
			 try {
				 x = Integer.parseInt(s.split(", ")[0]);
					 y=  Integer.parseInt(s.split(", ")[1]);
						 z=  Integer.parseInt(s.split(", ")[2]);
						 f=  Integer.parseInt(s.split(", ")[3]);
			  
			 } catch(java.lang.NumberFormatException ex) {
				 throw new NumberFormatException("Spawnpoint must only contain whole numbers.");
			}
			
			p.setFoodLevel(20);
			p.setSaturation(20);
			p.setExhaustion(0);
			p.setHealth(20);
			p.getInventory().clear();
			// Passing null to setArmorContents empties all four armor slots.
			p.getInventory().setArmorContents(null);
			p.setFireTicks(0);
			
			for(PotionEffect pe : p.getActivePotionEffects()) {
				p.removePotionEffect(pe.getType());
			}
			p.teleport(new Location(p.getWorld(), x, y, z, f, 0));
			// After the teleport, backToLife replays the client's respawn command on the server.
			backToLife(p);
		} else {
		  // A one-tick delay (1L) runs the same reset on a later server tick, on the main thread.
		  m.getServer().getScheduler().scheduleSyncDelayedTask(m, new Runnable() { public void run() { 
			String s = m.getConfig().getString("Spawn.SPAWNPOINT");
			 int x,y,z,f;
			 try {
				 x = Integer.parseInt(s.split(", ")[0]);
					 y=  Integer.parseInt(s.split(", ")[1]);
						 z=  Integer.parseInt(s.split(", ")[2]);
						 f=  Integer.parseInt(s.split(", ")[3]);
			  
			 } catch(java.lang.NumberFormatException ex) {
				 throw new NumberFormatException("Spawnpoint must only contain whole numbers.");
			}
			
			p.setFoodLevel(20);
			p.setSaturation(20);
			p.setExhaustion(0);
			p.setHealth(20);
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			p.setFireTicks(0);
			
			for(PotionEffect pe : p.getActivePotionEffects()) {
				p.removePotionEffect(pe.getType());
			}
			p.teleport(new Location(p.getWorld(), x, y, z, f, 0));
			backToLife(p);
		  }
		}, 1L); }
	}
	
	/**
	 * Builds a Packet205ClientCommand through reflection, sets its private field "a" to 1, gets
	 * the server-side player with CraftPlayer.getHandle, reads its playerConnection and calls the
	 * packet's handle method with it, as if the client had sent the packet. These classes exist
	 * only for the v1_5_R3 server internals imported above, and any failure is only printed.
	 */
	private static void backToLife(Player p) {
		try {
			Class packet=Packet205ClientCommand.class;
			Object command=packet.getConstructor().newInstance();
			Field packetField=packet.getDeclaredField("a");
			packetField.setAccessible(true);
			packetField.set(command, 1);
			Object nmsPlayer = CraftPlayer.class.getMethod("getHandle").invoke(p);
			Field con = EntityPlayer.class.getDeclaredField("playerConnection");
			con.setAccessible(true);
			Object handle=con.get(nmsPlayer);
			packet.getDeclaredMethod("handle", Connection.class).invoke(command, handle);
					
		} catch(Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * There are three routes. When local is false, the message goes to every online player in the
	 * sender's world. When local is true and the sender is not holding an eye of ender or radio is
	 * off, it goes to players within chat distance. Otherwise it goes out by radio: the channel is
	 * the held hotbar slot plus one, so an eye in slot index 2 sends "Eye[3]", heard by players in
	 * game worlds and the sender's world who have an eye of ender in that same slot, the sender
	 * included.
	 */
	public static void chat(boolean local, Player player,String message) {
		
		boolean ender=false;
		int position=0;
		if(m.isRadio()) {
			if(player.getItemInHand()!=null) {
				if(player.getItemInHand().getType()==Material.EYE_OF_ENDER) {
					// Stored one-based for display; the slot lookups below subtract 1 again.
					position=player.getInventory().getHeldItemSlot()+1;
					ender=true;
				}
			}
		}
		
		String prefix=addPrefix(player);
		
		if(!local) {
			for(Player p : Bukkit.getOnlinePlayers()) {		
				if(p.getWorld()==player.getWorld()) {
					p.sendMessage(prefix+message);
				}
			}
			return;
		}
		
		// Reached only for local chat; radio needs both the setting and an eye of ender in hand.
		if(player.getItemInHand().getType()!=Material.EYE_OF_ENDER || !m.isRadio()) {
			for(Player p : playersWithin(player,m.getChatDistance())) {	
				if(p.getWorld()==player.getWorld()) {
					p.sendMessage(prefix+message);
				}
			}
			return;
		}
		
		if(ender) {
			for(Player p : Bukkit.getOnlinePlayers()) {		
				if(m.worlds.contains(p.getWorld().getName())) {
					if(p.getInventory().getItem(position-1)==null) { continue; }
					if(p.getInventory().getItem(position-1).getType()!=Material.EYE_OF_ENDER) { continue; }
					if(p.getWorld()==player.getWorld()) {
						p.sendMessage(prefix+ChatColor.GREEN+"Eye["+position+"]"+" "+message);
					}
				}
			}
			return;
		}	
	}
	
	/**
	 * With SQL, the rank's name and a space go before the display name, e.g. "Admin Steve: "; an
	 * empty rank name gets no extra space.
	 */
	public static String addPrefix(Player player) {
		if(m.isSql()) {
			String rank=m.getSqlManager().getRank(player.getName()).getName();
			if(!rank.isEmpty()) { rank=rank+" "; }
			return rank+player.getDisplayName()+": ";
		} else {
			return player.getDisplayName()+": ";
		}
			
	}
	
	/**
	 * Compares squared distances to avoid square roots: d = 10 gives d2 = 100. The sender is at
	 * distance 0 and so is included, and d*d overflows int once d exceeds 46340.
	 */
	public static List<Player> playersWithin(Player player,int d) {
		List<Player> players=new ArrayList<Player>();
		int d2=d*d;
		
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.getWorld()==player.getWorld()) {
				if(p.getLocation().distanceSquared(player.getLocation())<=d2) {
					players.add(p);
				}
			}
		}
		
		return players;
	}
	
	public static void startLogout(Player player) {
		// Records the logout start in epoch milliseconds under the player.
		m.loggingOut.put(player,System.currentTimeMillis());
	}
	
	//
	// Entity Spawning and Misc
	//

	@SuppressWarnings("deprecation")
	public static void spawnNPC(Player owner) {
		// Spawns a player-type NPC in place of the owner, holding a copy of the owner's items, and
		// records owner name to NPC id in npcs. Health is copied from the owner, and a timeout
		// task later removes the NPC.
		if(m.isNpc()) {
			final NPC npc = m.getEntityManager().createNPC(EntityType.PLAYER, owner.getName());
			npc.spawn(owner.getLocation());
			m.npcs.put(owner.getName(),npc.getId());
			buff(npc,owner.getLocation());
			npc.getBukkitEntity().setHealth(owner.getHealth());
			
			InventoryTrait t=new InventoryTrait(npc);
			ArmorTrait at=new ArmorTrait(npc);
			
			t.setContents(owner.getInventory().getContents());
			npc.addTrait(t);
			npc.addTrait(at);
			
		    if(owner.getEquipment().getBoots()!=null) {
		    	// Armor slots used here: 1 helmet, 2 chestplate, 3 leggings, 4 boots.
		    	at.set(4, owner.getEquipment().getBoots());
		    }
		    if(owner.getEquipment().getLeggings()!=null) {
		    	at.set(3, owner.getEquipment().getLeggings());
		    }
			if(owner.getEquipment().getChestplate()!=null) {
				at.set(2, owner.getEquipment().getChestplate());
		    }
			if(owner.getEquipment().getHelmet()!=null) {
				at.set(1, owner.getEquipment().getHelmet());
		    }
			
			// A detached player-type inventory is used only as a scratch area to rearrange the
			// items before they go back into the trait.
			Inventory i=Bukkit.createInventory(null, InventoryType.PLAYER);
			i.setContents(t.getContents());
			
			// Swaps the held item into slot 0: a sword in held slot 4 and food in slot 0 end up as
			// sword in slot 0 and food in slot 4. When the held slot is 0 nothing changes.
			int hand = owner.getInventory().getHeldItemSlot();
			ItemStack onHand = owner.getInventory().getItem(hand);
			ItemStack inOne = owner.getInventory().getItem(0);
			
			i.setItem(0, onHand);
			i.setItem(hand, inOne);
			
			// Armor is appended into free slots; addItem's leftovers are ignored, so pieces that
			// don't fit are not stored.
			for(ItemStack it : at.getEquipment()) {
				if(it!=null) {
					i.addItem(it);
				}
			}

			t.setContents(i.getContents());
			
			// This array is what getInventory later returns as the NPC's drops.
			zombieInventories.put(npc, i.getContents());
			// Runs after getNpcTimeout seconds (times 20 ticks, so 30 gives 600 ticks); it drops
			// the stored items and destroys the NPC if it is still alive.
			m.getServer().getScheduler().scheduleSyncDelayedTask(m, new Runnable() {
				public void run() {	
					if(npc!=null) {
						if(zombieInventories.containsKey(npc)) {
							zombieInventories.remove(npc);
						}	
						if(npc.isSpawned()) {
							if(npc.getBukkitEntity()!=null && !npc.getBukkitEntity().isDead()) {
								npc.destroy();
							}
						}
					}
				}
			}, m.getNpcTimeout()*20L);
		}
	}
	
	public static void createZombie(EntityType type, Location location) {
		
		// Any giant spawn within 20 blocks turns the request into a giant at that spawn; if
		// several match, the last one in the list wins.
		for(SerializableLocation sl : m.giantSpawns) {
			if(sl.getLocation().distance(location) <= 20.0) {
				type=EntityType.GIANT;
				location=sl.getLocation();
			}
		}
		
		// Non-giants are not spawned above gravel.
		if(location.getBlock().getRelative(BlockFace.DOWN).getType() == Material.GRAVEL && type != EntityType.GIANT) {
			return;
		}
		
		// A giant is skipped when another Giant is within the Mob_Spawn.GIANT radius of the spot.
		if(type==EntityType.GIANT) {
			for(Entity e : getNearbyEntities(location,m.getConfig().getInt("Mob_Spawn.GIANT"))) {
				if(e instanceof Giant) {
					return;
				}
			}
		}
		
		// The block, the one below and the one below that must all be non-liquid, or nothing
		// spawns.
		if(!location.getBlock().isLiquid() && 
				!location.getBlock().getRelative(BlockFace.DOWN).isLiquid() &&
				!location.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.DOWN).isLiquid()) {
			// Unnamed NPC; the wander goal gets priority 1, below the giant targeting goal that
			// buff adds at priority 2.
			final NPC npc = m.getEntityManager().createNPC(type, "");
			npc.spawn(location);
			npc.getDefaultGoalController().addGoal(WanderGoal.createWithNPC(npc),1);
			if(npc.getBukkitEntity()!=null) {
				if(type==EntityType.ZOMBIE) {
					npc.getBukkitEntity().setCanPickupItems(m.isPickupZombies());
				}
			}
			
			buff(npc,location);
		}
	}
	
	//
	// NPC Specific
	//
	
	@SuppressWarnings("deprecation")
	public static void createZombie(EntityType type, Location location, final boolean ignore, boolean ignore2) {
		// Spawns without the giant-spawn, gravel, crowding and liquid checks of the two-argument
		// overload; the four-argument spawnHorde relies on it.
		final NPC npc = m.getEntityManager().createNPC(type, "");
		npc.spawn(location);
		npc.getDefaultGoalController().addGoal(WanderGoal.createWithNPC(npc),1);
		if(npc.getBukkitEntity()!=null) {
			npc.getBukkitEntity().setCanPickupItems(m.isPickupZombies());
		}
		
		buff(npc,location);
	}
	
	public static void playerNPCDie(String s) {
		// Sets the string flag to "1"; doDeath sets it back to "0". Without SQL nothing is stored.
		if(m.isSql()) {
			m.getSqlManager().set("gamestate", s, "npc","1");
		}
	}
	
	public static boolean playerNPCDied(String s) {
		if(m.isSql()) {
			// The stored value must parse as an integer; without SQL the result is false.
			if(Integer.parseInt((String)m.getSqlManager().get("gamestate", s, "npc"))==1) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Spawns a zombie named after the owner that carries the owner's items; it returns null when
	 * NPCs are disabled and registers the NPC's items in zombieInventories.
	 */
	@SuppressWarnings("deprecation")
	public static NPC createZombie(Player owner) {	
		if(!m.isNpc()) { return null; }
		
		final NPC npc = m.getEntityManager().createNPC(EntityType.ZOMBIE, owner.getName());
		npc.spawn(owner.getLocation());
		buff(npc,owner.getLocation());
		npc.getBukkitEntity().setCanPickupItems(m.isPickupZombies());
		InventoryTrait t=new InventoryTrait(npc);
		ArmorTrait at=new ArmorTrait(npc);
		npc.addTrait(t);
		npc.addTrait(at);
		
		t.setContents(owner.getInventory().getContents());
		
	    if(owner.getEquipment().getBoots()!=null) {
	    	at.set(4, owner.getEquipment().getBoots());
	    }
	    if(owner.getEquipment().getLeggings()!=null) {
	    	at.set(3, owner.getEquipment().getLeggings());
	    }
		if(owner.getEquipment().getChestplate()!=null) {
			at.set(2, owner.getEquipment().getChestplate());
	    }
		
		Inventory i=Bukkit.createInventory(null, InventoryType.PLAYER);
		i.setContents(t.getContents());
		// The helmet goes into the first empty slot, because the head slot gets the owner's skull
		// below; firstEmpty is -1 when full, and then the helmet is not kept.
		if(owner.getEquipment().getHelmet()!=null && i.firstEmpty()>=0) {
			i.setItem(i.firstEmpty(), owner.getEquipment().getHelmet());
		}
		int hand = owner.getInventory().getHeldItemSlot();
		ItemStack onHand = owner.getInventory().getItem(hand);
		ItemStack inOne = owner.getInventory().getItem(0);
		
		i.setItem(0, onHand);
		i.setItem(hand, inOne);
		
		for(ItemStack it : at.getEquipment()) {
			if(it!=null) {
				i.addItem(it);
			}
		}
		
		t.setContents(i.getContents());
		// The skull is set after the contents are captured, so it is not among the stored drops;
		// getInventory also filters skulls out.
		at.set(1, head(owner.getName()));
		
		zombieInventories.put(npc, i.getContents());
		npc.getDefaultGoalController().addGoal(WanderGoal.createWithNPC(npc),1);
		return npc;
	}
	
	@SuppressWarnings("deprecation")
	public static NPC createZombie(Player owner, List<ItemStack> drops) {
		if(!m.isNpc()) { return null; }
		
		final NPC npc = m.getEntityManager().createNPC(EntityType.ZOMBIE, owner.getName());
		npc.spawn(owner.getLocation());
		buff(npc,owner.getLocation());
		npc.getBukkitEntity().setCanPickupItems(m.isPickupZombies());
		InventoryTrait t=new InventoryTrait(npc);
		ArmorTrait at=new ArmorTrait(npc);
		npc.addTrait(t);
		npc.addTrait(at);
		
		if(drops!=null) {
			// Copies the list into an array in order; a null list leaves the trait's contents as
			// they were.
			ItemStack[] d = new ItemStack[drops.size()];
			int pos=0;
			
			for(ItemStack i : drops) {
				d[pos]=i;
				pos++;
			}
			t.setContents(d);
		}
		
	    if(owner.getEquipment().getBoots()!=null) {
	    	at.set(4, owner.getEquipment().getBoots());
	    }
	    if(owner.getEquipment().getLeggings()!=null) {
	    	at.set(3, owner.getEquipment().getLeggings());
	    }
		if(owner.getEquipment().getChestplate()!=null) {
			at.set(2, owner.getEquipment().getChestplate());
	    }	
		
		Inventory i=Bukkit.createInventory(null, InventoryType.PLAYER);
		i.setContents(t.getContents());
	
		// Slot 0 is still overwritten with the item in the owner's live held slot, not with the
		// first drop.
		int hand = owner.getInventory().getHeldItemSlot();
		ItemStack onHand = owner.getInventory().getItem(hand);
		ItemStack inOne = owner.getInventory().getItem(0);
		
		i.setItem(0, onHand);
		i.setItem(hand, inOne);
		
		t.setContents(i.getContents());
		at.set(1, head(owner.getName()));
		
		zombieInventories.put(npc, i.getContents());
		npc.getDefaultGoalController().addGoal(WanderGoal.createWithNPC(npc),1);
		return npc;
	}
	
	//
	// Kits
	//
	
	
	public static void spawnInWorld(Player p) {
		// This picks 1 to size+1 where size is the length of the "Spawns" list, so the pick can be
		// one past the end. The lookup below then throws, and the catch retries with a pick in range.
		spawnInWorld(p,p.getWorld(),random(0,m.getConfig().getStringList("Spawns").size())+1);
	}
	
	public static void spawnInWorld(Player p, int spawnPoint) {
		spawnInWorld(p,p.getWorld(),spawnPoint);
	}
	
	public static void spawnInWorld(Player p, World w) {
		// Same random range as the one-argument overload, so the pick may also be one past the
		// end.
		spawnInWorld(p,w,random(0,m.getConfig().getStringList("Spawns").size())+1);
	}
	
	/**
	 * Does nothing when hasSpawned is true. spawnPoint is one-based into spawnPoints and
	 * spawnYaws. On any failure with an out-of-range index and a non-empty list, it retries once
	 * with random(1, size): with 4 points, a pick of 5 makes get(4) throw and then retries with 1
	 * to 4.
	 */
	public static void spawnInWorld(Player p, World w, int spawnPoint) {
		if(hasSpawned(p)) { return; }
		
		try {
			Location inLoc=new Location(w,m.spawnPoints.get(spawnPoint-1).getX(),m.spawnPoints.get(spawnPoint-1).getY(),m.spawnPoints.get(spawnPoint-1).getZ());
			// A yaw of 0 is treated as unset and leaves the yaw of the new Location unchanged.
			if(m.spawnYaws.get(spawnPoint-1)!=0) {
				try {
					inLoc.setYaw(m.spawnYaws.get(spawnPoint-1));
				} catch(Exception e) {}
			}
			p.teleport(inLoc);
			p.sendMessage(color(m.getConfig().getString("Messages.SPAWN.SPAWNED")));
		} catch(Exception e) {
			if(!m.spawnPoints.isEmpty() && (spawnPoint<1 || spawnPoint>m.spawnPoints.size())) {
				spawnInWorld(p,w,random(1,m.spawnPoints.size())); }
			return;
		}
		
		// The reset and the kits only happen after a successful teleport; a failed attempt returns
		// before this point.
		p.setLevel(20);
		p.setHealth(20);
		p.setFoodLevel(20);
		p.getInventory().clear();
		for(PotionEffect e : p.getActivePotionEffects()) {
			p.removePotionEffect(e.getType());
		}
		
		// Fast hunger starts the player with no saturation.
		if(m.isFastHunger()) {
			p.setSaturation(0.0F); }
		p.setGameMode(GameMode.SURVIVAL);
		p.sendMessage(ChatColor.YELLOW + "Spawnpoint #" + spawnPoint);
		
		
		// Every statistic defaults to 0 when SQL is off or a read fails; the (long) cast unboxes
		// only Long, so any other stored type leaves 0.
		long rZom=0;
		long cZom=0;
		long rPig=0;
		long cPig=0;
		long rPla=0;
		long cPla=0;			
		long rGia=0;
		long cGia=0;
		
		long rank=0;
		
		if(m.isSql()) {
			try { rZom= (long) m.getSqlManager().get("statistics", p.getName(), "zombie_kills_record");
			} catch(Exception e) {}
			try { cZom= (long) m.getSqlManager().get("statistics", p.getName(), "zombie_kills_career");
			} catch(Exception e) {}
			try { rPig= (long) m.getSqlManager().get("statistics", p.getName(), "pigman_kills_record");
			} catch(Exception e) {}
			try { cPig= (long) m.getSqlManager().get("statistics", p.getName(), "pigman_kills_career");
			} catch(Exception e) {}
			try { rPla= (long) m.getSqlManager().get("statistics", p.getName(), "player_kills_record");
			} catch(Exception e) {}
			try { cPla= (long) m.getSqlManager().get("statistics", p.getName(), "player_kills_career");
			} catch(Exception e) {}
			try { rGia= (long) m.getSqlManager().get("statistics", p.getName(), "giant_kills_record");
			} catch(Exception e) {}
			try { cGia= (long) m.getSqlManager().get("statistics", p.getName(), "giant_kills_career");
			} catch(Exception e) {}
			
			try { rank=(long) m.getSqlManager().get("gamestate", p.getName(), "rank");
			} catch(Exception e) {}
		}
		
		FileConfiguration f=m.getConfig();
		// Every kit whose thresholds are all met is applied, so several kits can stack, and a
		// later kit's armor replaces an earlier one's. The Kits section and each RANK.REQUIRED
		// must exist; a missing count threshold reads as 0 and always passes.
		for(String s : m.getConfig().getConfigurationSection("Kits").getKeys(false)) {				
			String slug="Kits." + s + ".REQUIRED";
			
			String rankText=f.getString(slug+".RANK.REQUIRED");
			boolean orHigher=false;
			// "2" means rank exactly 2 and "2+" means rank 2 or higher: rank 3 passes "2+" but
			// fails "2".
			if (rankText.contains("+")) {
				orHigher=true;
				rankText=rankText.replaceAll("\\+", "");
			}
			
			int rankRequired=Integer.parseInt(rankText);
			
			if (rZom >= f.getInt(slug+".RECORD.ZOMBIE") && cZom >= f.getInt(slug+".CAREER.ZOMBIE")
					&& rPig >= f.getInt(slug+".RECORD.PIGMAN") && cPig >= f.getInt(slug+".CAREER.PIGMAN")
					&& rPla >= f.getInt(slug+".RECORD.PLAYER") && cPla >= f.getInt(slug+".CAREER.PLAYER")
					&& rGia >= f.getInt(slug+".RECORD.GIANT") && cGia >= f.getInt(slug+".CAREER.GIANT")
					&&	((!orHigher && rank == rankRequired) || (orHigher && rank >= rankRequired))) {
					
					String helm=f.getString("Kits." + s + ".EQUIPMENT.HELMET");
					String chest=f.getString("Kits." + s + ".EQUIPMENT.CHEST");
					String legs=f.getString("Kits." + s + ".EQUIPMENT.LEGS");
					String boots=f.getString("Kits." + s + ".EQUIPMENT.BOOTS");
					ItemStack h=parse(p,helm);
					ItemStack c=parse(p,chest);
					ItemStack l=parse(p,legs);
					ItemStack b=parse(p,boots);
					
					if(h!=null) {
						p.getEquipment().setHelmet(h);
					}
					if(c!=null) {
						p.getEquipment().setChestplate(c);
					}
					if(l!=null) {
						p.getEquipment().setLeggings(l);
					}
					if(b!=null) {
						p.getEquipment().setBoots(b);
					}
					for (String ss : f.getStringList("Kits." + s + ".EXTRA")) {
						ItemStack piece = parse(p,ss);
						if(piece!=null) {
							p.getInventory().addItem(piece);
						}
					}
			}
		}			
	}
	
	//
	// Utilities
	//
	
	@SuppressWarnings("deprecation")
	private static ItemStack parse(Player p, String part) {
		// Reads "id(r,g,b).durability:enchantId;level", all parts optional except id, with
		// SOULBOUND allowed anywhere. "276.10:16;2" gives item 276 with durability 10 and
		// enchantment 16 at level 2. The enchantment is split off at the last ":" and ";", then
		// the durability at the last ".", then the colour at "(".
		try {
			int enchantStart;
			int enchantLevelStart;
			boolean soul = false;
			
			if(part.contains("SOULBOUND")) {
				soul=true;
				part=part.replaceAll("SOULBOUND", "");
			}
			
			String dura = null;
			int enchant = 0;
			int enchantLevel = 0;
			
			// Both ":" and ";" must appear for an enchantment; otherwise the cut points are the
			// string's end and no enchantment is read.
			if(part.contains(":") && part.contains(";")) {
				enchantStart=part.lastIndexOf(":");
				enchantLevelStart=part.lastIndexOf(";");
				enchant=Integer.parseInt(part.substring(enchantStart+1, enchantLevelStart));
				enchantLevel=Integer.parseInt(part.substring(enchantLevelStart+1));
			} else {
				enchantStart=part.length();
				enchantLevelStart=part.length();
			}
			
			if(part.contains(".")) {
				dura=part.substring(part.lastIndexOf(".")+1, enchantStart);
				part=part.substring(0,part.lastIndexOf("."));
			} else {
				part=part.substring(0,enchantStart);
			}
			
			// Colors!
			
			Color c = null;
			if (part.contains("(")) {
				if (part.contains(")")) {
					
					String[] rgb = new String[3];
					
					// Everything from the first "(" is taken, brackets and spaces are stripped,
					// and three comma-separated integers are read; a colour with fewer than three
					// parts throws, and the whole item becomes null.
					String RGB = part.substring(part.indexOf("("));
					RGB = RGB.replaceAll("\\(", "");
					RGB = RGB.replaceAll("\\)", "");
					RGB = RGB.replaceAll(" ", "");
					
					rgb[0] = RGB.split(",")[0];
					rgb[1] = RGB.split(",")[1];
					rgb[2] = RGB.split(",")[2];
					
					c = Color.fromRGB(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
					
				}
				part = part.substring(0, part.indexOf("("));
			}
			
			ItemStack item=new ItemStack(Integer.parseInt(part),1);
			
			if(dura!= null) {
				// A colour written after the durability is cut off so the durability still parses;
				// that colour is not applied.
				if (dura.contains("(") && dura.contains(")")) {
					dura = dura.substring(0, dura.indexOf("("));
				}
			}
			
			// The checked addEnchantment comes first; if it rejects the level or the item,
			// addUnsafeEnchantment forces it, and a second failure is ignored.
			if(enchant!=0 && Enchantment.getById(enchant)!=null) {
				try {
					item.addEnchantment(Enchantment.getById(enchant), enchantLevel);
				} catch(Exception e) {
					try {
						item.addUnsafeEnchantment(Enchantment.getById(enchant), enchantLevel);
					} catch(Exception e1) {}
				}
			}
			
			if(isLeatherArmor(item.getType()) && c != null) {
				LeatherArmorMeta lam = (LeatherArmorMeta) item.getItemMeta();
				lam.setColor(c);
				item.setItemMeta(lam);
			}
			
			// The durability is parsed as an int and narrowed to short.
			if(dura!=null) { item.setDurability((short)Integer.parseInt(dura)); }
			
			// Soulbinding happens only when the string said SOULBOUND and the plugin's soulbound
			// flag is on.
			if(soul && m.soulbound) {
				ItemAPI.soulbindItem(p,item);
			}
			
			return item;
		} catch(Exception e) {
			m.getLogger().warning("Please configure your spawn items correctly!");
			return null;
		}
	}
	
	/**
	 * Only these four leather pieces take a colour in parse.
	 */
	private static boolean isLeatherArmor(Material type) {
		if (type == Material.LEATHER_BOOTS || type == Material.LEATHER_CHESTPLATE || 
				type == Material.LEATHER_HELMET || type == Material.LEATHER_LEGGINGS) {
			return true;
		} else return false;
	}
	
	//
	// NPC Health and Drops!
	//
	
	public static List<ItemStack> getInventory(NPC npc) {
		// Returns the stored items minus nulls and skulls, then removes the entry, so a second
		// call for the same NPC returns null; unknown or null NPCs also give null.
		if(npc==null) { return null; }
		if(!zombieInventories.containsKey(npc)) { return null; }
		
		ItemStack[] returned = zombieInventories.get(npc);
		List<ItemStack> ret = new ArrayList<ItemStack>();
		
		for(ItemStack s : returned) {
			if(s!=null && s.getType() != Material.SKULL && s.getType() != Material.SKULL_ITEM) {
				ret.add(s);
			}
		}
		
		zombieInventories.remove(npc);
		return ret;
	}
	
	public static ItemStack head(String name) {
		// Skull item with data value 3, owned by the given name and shown as "Name's Head".
		ItemStack head=new ItemStack(Material.SKULL_ITEM, 1, (short)3);
		ItemMeta itemMeta = head.getItemMeta();
		((SkullMeta) itemMeta).setOwner(name);
		itemMeta.setDisplayName(name+"'s Head");
		head.setItemMeta(itemMeta);
		return head;	
	}
	
	/**
	 * Swaps a vanilla zombie, pigman or giant for a Citizens NPC of the same kind at the same
	 * spot. PigZombie is a subtype of Zombie in Bukkit, so the first branch excludes it. The
	 * vanilla mob is removed only once the NPC has spawned, and any other entity is left alone.
	 */
	public static void replaceZombie(LivingEntity zombie) {
		NPC npc=null;
		
		if(zombie instanceof Zombie && !(zombie instanceof PigZombie)) {
			npc = m.getEntityManager().createNPC(EntityType.ZOMBIE, "");
			npc.spawn(zombie.getLocation());
			npc.getBukkitEntity().setCanPickupItems(m.isPickupZombies());
			// Baby state is copied for plain zombies only.
			if (((Zombie) zombie).isBaby()) { ((Zombie) npc.getBukkitEntity()).setBaby(true); }
		} else if(zombie instanceof PigZombie) {
			npc = m.getEntityManager().createNPC(EntityType.PIG_ZOMBIE, "");
			npc.spawn(zombie.getLocation());
		} else if(zombie instanceof Giant) {
			npc = m.getEntityManager().createNPC(EntityType.GIANT, "");
			npc.spawn(zombie.getLocation());
		}
		
		if(npc==null) { return; }
		if(!npc.isSpawned()) {return;}
		zombie.remove();
		
		buff(npc,npc.getBukkitEntity().getLocation());
		npc.getDefaultGoalController().addGoal(WanderGoal.createWithNPC(npc),1);
	}

	/**
	 * Health settings outside 1 to 20 fall back to 20, e.g. 30 becomes 20 and 12 stays 12. A
	 * pigman is also a Zombie, so it passes the first check and then gets the pigman value. Giants
	 * also get an aggressive goal at priority 2 that targets players within 10 blocks.
	 */
	private static void buff(NPC zombie,Location inLoc) {
		int zH=m.getZombieHealth();
		int pH=m.getPigmanHealth();
		int gH=m.getGiantHealth();
		
		if (zH <= 0 || zH > 20) { zH = 20; }
		if (pH <= 0 || pH > 20) { pH = 20; }
		if (gH <= 0 || gH > 20) { gH = 20; }
		
		// Re-spawns the NPC at the given spot if it is not already spawned, so the health and
		// navigator calls below act on a live entity.
		if(!zombie.isSpawned()) {
			zombie.spawn(inLoc);
		}
		if(zombie.getBukkitEntity() instanceof Zombie) {
			zombie.getBukkitEntity().setMaxHealth(zH);
			zombie.getBukkitEntity().setHealth(zH);
			zombie.getNavigator().getDefaultParameters().avoidWater(m.getConfig().getBoolean("Pathfinding.AVOID_WATER"));
		}
		if(zombie.getBukkitEntity() instanceof PigZombie) {
			zombie.getBukkitEntity().setMaxHealth(pH);
			zombie.getBukkitEntity().setHealth(pH);
			zombie.getNavigator().getDefaultParameters().avoidWater(m.getConfig().getBoolean("Pathfinding.AVOID_WATER"));
		}
		if(zombie.getBukkitEntity() instanceof Giant) {
			TargetNearbyEntityGoal.Builder tar= new TargetNearbyEntityGoal.Builder(zombie);
			tar=tar.aggressive(true);
			tar=tar.radius(10D);
			tar=tar.targets(new HashSet<EntityType>(Arrays.asList(EntityType.PLAYER)));
			zombie.getDefaultGoalController().addGoal(tar.build(),2);
			zombie.getBukkitEntity().setMaxHealth(gH);
			zombie.getBukkitEntity().setHealth(gH);
			zombie.getNavigator().getDefaultParameters().avoidWater(m.getConfig().getBoolean("Pathfinding.AVOID_WATER"));
		}		
	}
	
	/**
	 * Base speed per kind plus a jitter of random(-5,5)/50, that is -0.1 to +0.1 in steps of 0.02:
	 * a zombie speed of 1.0 gives 0.9 to 1.1. Default and local values get separate random draws.
	 */
	public static void speed(NPC zombie) {
		if(!zombie.isSpawned()) { return; }
		
		if(zombie.getBukkitEntity() instanceof Zombie && !(zombie.getBukkitEntity() instanceof PigZombie)) {
			if(((Zombie) zombie.getBukkitEntity()).isBaby()) {
				zombie.getNavigator().getDefaultParameters().speedModifier((float)m.getBabySpeed()+ (random(-5,5)/50F));
				zombie.getNavigator().getLocalParameters().speedModifier((float) m.getBabySpeed()+(random(-5,5)/50F));
			} else {
				zombie.getNavigator().getDefaultParameters().speedModifier((float)m.getZombieSpeed()+ (random(-5,5)/50F));
				zombie.getNavigator().getLocalParameters().speedModifier((float) m.getZombieSpeed()+(random(-5,5)/50F));			
			}
		} else {
			if(zombie.getBukkitEntity() instanceof Giant) {
				zombie.getNavigator().getDefaultParameters().speedModifier((float)m.getConfig().getDouble("Giant.SPEED")+ (random(-5,5)/50F));
				zombie.getNavigator().getLocalParameters().speedModifier((float) m.getConfig().getDouble("Giant.SPEED")+(random(-5,5)/50F));
			} else if(zombie.getBukkitEntity() instanceof PigZombie) {
				zombie.getNavigator().getDefaultParameters().speedModifier((float)m.getPigmanSpeed()+ (random(-5,5)/50F));
				zombie.getNavigator().getLocalParameters().speedModifier((float) m.getPigmanSpeed()+(random(-5,5)/50F));
			}
		}
	}
	
	/**
	 * Puts both navigator speed modifiers back to 1, which doSpeedy uses for NPCs not chasing an
	 * entity.
	 */
	public static void unspeed(NPC zombie) {

		zombie.getNavigator().getDefaultParameters().speedModifier(1F);
		zombie.getNavigator().getLocalParameters().speedModifier(1F);
	}
	
	@SuppressWarnings("deprecation")
	public static void createZombie(EntityType type, Location location, boolean baby) {		
		NPC npc = m.getEntityManager().createNPC(type, "");
		npc.spawn(location);
		npc.getDefaultGoalController().addGoal(WanderGoal.createWithNPC(npc),1);
		npc.getBukkitEntity().setCanPickupItems(m.isPickupZombies());
		LivingEntity e = npc.getBukkitEntity();
		if(e instanceof Zombie) {
			((Zombie) e).setBaby(baby);
		}
		else if(e instanceof PigZombie) {
			((PigZombie) e).setBaby(baby);
		}
		buff(npc,location);
	}
	
	
	/**
	 * Each call rolls a new random drop list for the entity type. A pigman spawns baby zombies
	 * around its location and then returns null, as do unlisted types, so callers must handle
	 * null.
	 */
	public static List<ItemStack> getDrops(LivingEntity entity){
		if(entity==null) { return null; }
		
		switch(entity.getType()) {
			case GIANT:
				return giantList();
			case ZOMBIE:
				if(((Zombie) entity).isBaby()) {
					return babyList();
				} else {
					return zombieList();
				}
			case PIG_ZOMBIE:
				pigmanList(entity.getLocation());
				break;
			case PIG:
				return pigList();
			case COW:
				return cowList();
			case WOLF:
				return wolfList();
			default:
				break;
		}
		return null;
	}

	private static List<ItemStack> cowList() {
		List<ItemStack> list=new ArrayList<ItemStack>();
		
		// Each drop is rolled on its own with a 1 in 6 chance (random(0,5) == 1).
		if(random(0,5)== 1) { list.add(new ItemStack(Material.ROTTEN_FLESH,1));}
		if(random(0,5)== 1) { list.add(new ItemStack(Material.RAW_BEEF,1));}
		if(random(0,5)== 1) { list.add(new ItemStack(Material.LEATHER,1));} 
		
		return list;
	}
	
	private static List<ItemStack> zombieList() {
		List<ItemStack> list=new ArrayList<ItemStack>();
		
		// 1 in 6 chance of 1 or 2 rotten flesh.
		if(random(0,5)== 1) { list.add(new ItemStack(Material.ROTTEN_FLESH,random(1,2)));} 
		
		return list;
	}
	
	private static void pigmanList(Location loc) {
		// Spawns getPigmanBabies baby zombies; random(0,6)/2 uses integer division, so each offset
		// is 0 to 3 blocks in x and z.
		for(int i=0;i<m.getPigmanBabies();i++) {
			createZombie(EntityType.ZOMBIE,loc.clone().add(random(0,6)/2,0,random(0,6)/2),true);
		}
	}
	
	private static List<ItemStack> babyList() {
		List<ItemStack> list=new ArrayList<ItemStack>();
		
		// Separate chances of 1 in 8, 1 in 11 and 1 in 9.
		if(random(0,7)==1) { list.add(new ItemStack(Material.ROTTEN_FLESH,1)); }
		if(random(0,10)==1) { list.add(new ItemStack(Material.GOLD_NUGGET,1)); }
		if(random(0,8)==1) { list.add(new ItemStack(Material.SLIME_BALL,1)); }
		
		return list;
	}

	private static List<ItemStack> pigList() {
		List<ItemStack> list=new ArrayList<ItemStack>();
		// Pork and rotten flesh each have a separate 1 in 6 chance.
		if(random(0,5)== 1) { list.add(new ItemStack(Material.PORK,1));}
		if(random(0,5)== 1) { list.add(new ItemStack(Material.ROTTEN_FLESH,1));} 
		
		return list;	}

	private static List<ItemStack> wolfList() {
		List<ItemStack> list=new ArrayList<ItemStack>();

		
		// 1 in 8 chance of a bone.
		if(random(0,7)== 1) { list.add(new ItemStack(Material.BONE,1));}
		
		return list;	}

	private static List<ItemStack> giantList() {
		List<ItemStack> list=new ArrayList<ItemStack>();
		
		// Always drops 1 to 7 rotten flesh; a golden apple has a 1 in 8 chance.
		list.add(new ItemStack(Material.ROTTEN_FLESH,random(1,7)));
		if(random(0,7)==1) { list.add(new ItemStack(Material.GOLDEN_APPLE,1)); }
		
		// r ranges over 0 to 5, so the sword (r = 1, durability 30 to 100) and the bow with
		// Infinity (r = 2) each have a 1 in 6 chance.
		int r= random(0,5);
		
		if(r==1) {
			ItemStack i= new ItemStack(Material.DIAMOND_SWORD,1);
			i.setDurability((short) random(30,100));
			list.add(i);
		} else if (r==2) {
			ItemStack i= new ItemStack(Material.BOW,1);
			i.addEnchantment(Enchantment.ARROW_INFINITE, 1);
			list.add(i);
		}
		
		return list;
	}
	
	//
	// Infections & Bleeding
	//
	
	public static void poison(Player p) {
		// Only survival players in game worlds who are not yet in infected get the message and are
		// added by name, so the message is sent once per infection.
		if (p.getGameMode()==GameMode.SURVIVAL && (!m.infected.contains(p.getName())) && m.worlds.contains(p.getWorld().getName())) {
			p.sendMessage(color(m.getConfig().getString("Messages.INFECTED.INFECTED")));
			m.infected.add(p.getName());
		}
	}
	
	public static void cure(Player p) {
		// The loop removes the name until none is left, in case the collection holds it more than
		// once.
		while (m.infected.contains(p.getName())) {
			m.infected.remove(p.getName());
		}
	}
	
	public static void bleed(Player p) {
		// Like poison, but it also needs bleeding to be enabled.
		if (p.getGameMode()==GameMode.SURVIVAL && (!m.bleed.contains(p.getName())) && m.worlds.contains(p.getWorld().getName()) && m.isBleeding()) {
			p.sendMessage(color(m.getConfig().getString("Messages.BLEED.BLEED")));
			m.bleed.add(p.getName());
		}
	}
	
	public static void bandage(Player p) { 
		// The loop removes the name until none is left, in case the collection holds it more than
		// once.
		while (m.bleed.contains(p.getName())) {
			m.bleed.remove(p.getName());
		}
	}
	
	//
	//	Player Actions
	//
	
	public static void createExplosion(Location l) {
		// Power 4 explosion with setFire false.
		l.getWorld().createExplosion(l, 4F,false);
	}
	
	
	/**
	 * A null cause counts as an explosion. The reach comes from config and becomes 0 when that
	 * kind of visibility is off. NPCs in reach head for l; explosions also damage NPCs in reach
	 * within 10 blocks, and any other living entity within 10 blocks, players only when hasSpawned
	 * is true.
	 */
	public static void attractZombies(Location l ,TargetCause c) {
		int distance=0;
		
		if(c==null) { c=TargetCause.EXPLOSION; } 
		
		switch(c) {
			case SNOWBALL:
				distance=m.getSnowballDistance();
				if(!m.isSnowball_visibility()) {
					distance=0;
				}
				break;
			case EXPLOSION:
				distance=m.getEnderExplosionDistance();
				if(!m.isExplosion_visibility()) {
					distance=0;
				}
				break;
			default:
				break;
		}
		
		for(Entity en : l.getWorld().getEntities()) {
			if(m.getEntityManager().isNPC(en)) {
				NPC npc = m.getEntityManager().getNPC(en);
				if(npc.isSpawned()) {
					if(npc.getBukkitEntity().getLocation().distance(l)<=distance) {
						
						if(c==TargetCause.EXPLOSION) {
							if(npc.getBukkitEntity().getLocation().distance(l)<=10) {
								// Damage is 16 minus the distance, truncated: 4 blocks gives 12
								// and 10 blocks gives 6.
								int dmg=(int) (16.0-npc.getBukkitEntity().getLocation().distance(l));
								if(dmg>0) {npc.getBukkitEntity().damage(dmg);}
							}
						}
						
						// Checked again because the damage above may have killed the NPC.
						if(npc.isSpawned())
							npc.getNavigator().setTarget(l);
					}
				}
			} else {
				if(en instanceof LivingEntity) {
					if(c==TargetCause.EXPLOSION) {
						if(en.getLocation().distance(l)<=10) {
							int dmg=(int) (16.0-en.getLocation().distance(l));
							if(dmg>0) {
								if(!(en instanceof Player)) {
									((LivingEntity)en).damage(dmg);
								}
								else if(hasSpawned((Player)en)) {
									((LivingEntity)en).damage(dmg);
								}
							}
	
						}
					}
				}
			}
		}
	}
	
	/**
	 * Called per world list. NPC mobs chasing an entity get a new random speed each call and stop
	 * the chase, by targeting their own position, when the target is in another world or at least
	 * Pathfinding.MAX_RANGE away; all others get their speed reset.
	 */
	public static void doSpeedy(List<World> inWorld) {
		int maxRange=m.getConfig().getInt("Pathfinding.MAX_RANGE");
		
		for(World w : inWorld) {
			for(Entity en : w.getEntitiesByClasses(Zombie.class,PigZombie.class,Giant.class)) {
				if(m.getEntityManager().isNPC(en)) {
					NPC npc = m.getEntityManager().getNPC(en);
					if(npc.getNavigator().getTargetType()==TargetType.ENTITY) {
						speed(npc);
						if(npc.getNavigator().getTargetAsLocation().getWorld()!=npc.getBukkitEntity().getWorld()) {
							npc.getNavigator().setTarget(npc.getBukkitEntity().getLocation());
						} else {
							if(npc.getNavigator().getTargetAsLocation().distance(npc.getBukkitEntity().getLocation()) >= maxRange) {
								npc.getNavigator().setTarget(npc.getBukkitEntity().getLocation());
							}
						}
					} else {unspeed(npc);}
				}
			}
		}
	}
	
	public static void attractZombies(Player p) {
		// Creative players draw no attention. NPC mobs within the player's visibility range target
		// the player aggressively.
		if(p.getGameMode()==GameMode.CREATIVE) { return; }
		int distance = visibilityRange(p);
		
		Location l = p.getLocation();
		
		for(Entity en : l.getWorld().getEntitiesByClasses(Zombie.class,PigZombie.class,Giant.class)) {
			if(m.getEntityManager().isNPC(en)) {
				NPC npc = m.getEntityManager().getNPC(en);
				if(npc.isSpawned() && npc.getBukkitEntity()!=null) {
					if(npc.getBukkitEntity().getLocation().distance(l)<=distance) {
						npc.getNavigator().setTarget(p,true);
					}
				}
			} 
		}
	}
	
	private static Entity[] getNearbyEntities(Location l, int radius) {
		// Scans a square of chunk-sized steps around l: radius below 16 uses 1 step each way,
		// otherwise radius/16 rounded down, so 40 gives 2 and a 5 by 5 area. Only entities within
		// the Euclidean radius and not in l's own block are kept, and the set removes duplicates.
		int chunkRadius = radius < 16 ? 1 : (radius - (radius % 16))/16;
		HashSet<Entity> radiusEntities = new HashSet<Entity>();
		for (int chX = 0 - chunkRadius; chX <= chunkRadius; chX ++){
			for (int chZ = 0 - chunkRadius; chZ <= chunkRadius; chZ ++){
				int x=(int) l.getX(), y=(int) l.getY(), z=(int) l.getZ();
				for (Entity e : new Location(l.getWorld(),x+(chX*16),y,z+(chZ*16)).getChunk().getEntities()){
					if (e.getLocation().distance(l) <= radius && e.getLocation().getBlock() != l.getBlock()) {
						radiusEntities.add(e);
					}
				}
			}
		}
		return radiusEntities.toArray(new Entity[radiusEntities.size()]);
	}
	
	public static int visibilityRange(Player p) {
		// getExp is progress toward the next level, from 0 to 1, so the range is 4 to 22 blocks:
		// half progress gives 4 + 9 = 13.
		return 4+(int)(p.getExp()*18);
	}

	/**
	 * Makes size attempts at random x/z offsets of up to 5 blocks; an attempt spawns only if the
	 * nearby entity count is within Mob_Spawn.ZOMBIE_RADIUS_SIZE, and createZombie's own checks
	 * may also refuse, so fewer than size mobs can appear.
	 */
	public static void spawnHorde(int size, Location l, EntityType type) {
		while(size>0) {
			Location loc= l.clone();
			loc.add(random(-5,5), 0, random(-5,5));
			if(getNearbyEntities(loc,m.getConfig().getInt("Mob_Spawn.ZOMBIE_RADIUS")).length <= m.getConfig().getInt("Mob_Spawn.ZOMBIE_RADIUS_SIZE")) {
				createZombie(type,loc);
			}
			size--;
		}
	}
	
	/**
	 * Spawns exactly size mobs, up to 3 blocks away in x/z and 4 blocks up, with no crowding or
	 * placement checks.
	 */
	public static void spawnHorde(int size, Location l, EntityType type, boolean ignore) {
		while(size>0) {
			Location loc= l.clone();
			loc.add(random(-3,3), 4, random(-3,3));
			createZombie(type,loc,true,true);
			size--;
		}
	}
	
}
