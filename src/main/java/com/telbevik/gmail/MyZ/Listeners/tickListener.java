/*
 * Runs the periodic survival mechanics for the worlds listed in plugin.worlds: bleeding,
 * infection, spawn-area notices, broadcasts, a visibility meter, block despawning, timed logouts
 * and a thirst meter. The constructor reads every setting once, starts a per-tick timeTimer that
 * drives a private clock TOD, and starts the thirst timers. Each call of run() advances the cur
 * clock by one second and uses the mod counter to fire each effect every N calls. Plugin
 * collections (bleed, infected, loggingOut, despawningBlocks) are shared state that this class
 * reads and prunes.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The class responsible for processing non-interactive Zombie game play
 * 
 */

public class tickListener implements Runnable{
	/** A reference to the main class */
	private main plugin;
		
	//worlds running MyZ
	private List<World> worldList = new ArrayList<World>();
	// thirsty mechanic
	private final String dehydratedMessage;
	private final String parchedMessage;
	private final String thirstyMessage;
	private final int damage;
	//visibility
	private final int visStill;
	private final int visWalk;
	private final int visRun;
	private final int visJump;
	private final int visCrouch;
	//specials
	private final List<String> messages;
	private final int frequency;
	private final boolean random;
	private int lastMessage = -1;
	public long TOD = 0L;
	private List<Player> queuedRemove = new ArrayList<Player>();
	/**
	 * Logical clock in milliseconds, advanced by exactly 1000 per run() call instead of being read
	 * from the system clock.
	 */
	private long cur;
	/**
	 * Counts run() calls; each periodic effect fires when this is a multiple of its own interval.
	 */
	private long mod = 0L;
	
	/**
	 * Constructor
	 * 
	 * @param plugin a reference to the Main plugin
	 */
	public tickListener(main plugin){
		this.plugin = plugin;
		// Starts the day clock with no delay and a period of one tick, so TOD gains 1 per tick.
		plugin.getServer().getScheduler().runTaskTimer(plugin, new timeTimer(),0L,1L);
		for (String worldName : plugin.worlds)
			worldList.add(Bukkit.getWorld(worldName));
		this.dehydratedMessage = Utils.color(plugin.getConfig().getString("Messages.THIRST.DEHYDRATED"));
		this.parchedMessage = Utils.color(plugin.getConfig().getString("Messages.THIRST.PARCHED"));
		this.thirstyMessage = Utils.color(plugin.getConfig().getString("Messages.THIRST.THIRSTY"));
		this.damage = plugin.getConfig().getInt("Damage.THIRST");
		this.visStill = plugin.getStandingVisibility();
		this.visWalk = plugin.getWalkingVisibility();
		this.visRun = plugin.getSprintingVisibility();
		this.visJump = plugin.getJumpingVisibility();
		messages = plugin.getConfig().getStringList("Messages.BROADCAST");
		random = plugin.getConfig().getBoolean("Broadcast.RANDOM");
		this.frequency = plugin.getConfig().getInt("Broadcast.FREQUENCY");
		visCrouch = plugin.getCrouchingVisibility();
		doThirsty();
		// Starts one second early because run() adds 1000 before using cur, so the first call sees
		// the current time.
		cur = System.currentTimeMillis() - 1000L;
	}
	/**A timer advancing the players' time of day in MyZ worlds**/
	public class timeTimer implements Runnable{
		@Override
		public void run() {
			// TOD counts 0 through 24000; the step that would give 24001 resets it to 0.
			TOD += 1;
			if (TOD > 24000)				
				TOD = 0L;
			for (Player player : Bukkit.getOnlinePlayers()){
				// A false relative flag pins the player's sky to exactly TOD instead of offsetting
				// it from world time.
				if (worldList.contains(player.getWorld()))
					player.setPlayerTime(TOD, false);
				else{
					// A non-zero offset shows this player still carries a MyZ time, so it is reset
					// to follow world time once and the departure logged.
					if (player.getPlayerTimeOffset() != 0L){
						player.setPlayerTime(0, true);
						plugin.getLogger().info(player.getName() + " has left MyZ.");
					}
				}
			}
		}
	}
	
	@Override
	public void run() {
		cur += 1000L;
		for (World world : worldList)
			world.setTime(14000L);	
		mod++;
		//Infection and bleeding
		if (mod % 40 == 0 && plugin.isBleeding()){
			for (String p : plugin.bleed){
				Player player = Bukkit.getPlayer(p);
				if (player == null || player.getGameMode() != GameMode.SURVIVAL || !plugin.worlds.contains(player.getWorld().getName()))
					continue;
				// Damage is applied only while health exceeds the configured amount, so bleeding
				// never kills, but the message and blindness still apply.
				if (player.getHealth() > plugin.getConfig().getInt("Damage.BLEED"))
					player.damage(plugin.getConfig().getInt("Damage.BLEED"));
				player.sendMessage(Utils.color(plugin.getConfig().getString("Messages.BLEED.BLEED")));
				player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 2));
			}
		}
		if (mod % 30 == 0){
			for (String p : plugin.infected){
				Player player = Bukkit.getPlayer(p);
				if (player == null || !plugin.worlds.contains(player.getWorld().getName()) || player.getGameMode() != GameMode.SURVIVAL)
					continue;
				player.sendMessage(Utils.color(plugin.getConfig().getString("Messages.INFECTED.INFECTED")));
				player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 9));
				if (player.getHealth() > plugin.getConfig().getInt("Damage.INFECTION"))
					player.damage(plugin.getConfig().getInt("Damage.INFECTION"));				
			}
		}		
		//Spawn area notice
		if (mod % 60 == 0){
			for (World world : worldList){
				for (Player player : world.getPlayers()){
					for (Location l : plugin.spawnPoints){
						if (player.getWorld() == l.getWorld() && player.getLocation().distance(l) <= 20.0)
							player.sendMessage(Utils.color(plugin.getConfig().getString("Messages.INFO.SPAWN_AREA")));
					}
				}
			}	
		}
		// Broadcast
		if (mod % frequency == 0){			
			try{
				String mes = null;
				if (random){
					// An empty message list makes get throw, which the catch below turns into the
					// configuration warning.
					mes = messages.get(Utils.random(0, messages.size()-1));
					mes = Utils.color(mes);
				}
				
				else{
					// Starts at -1 so the first sequential broadcast uses index 0, then cycles
					// back to 0 after the last message.
					lastMessage++;
					if (lastMessage >= messages.size())
						lastMessage = 0;
					mes = messages.get(lastMessage);
					mes = Utils.color(mes);
				}
				if (mes == null){
					plugin.log.warning("Failed to send broadcast message. Check your configuration.");
					// Returning here also skips the visibility, speed, despawn and logout steps
					// for this call.
					return;
				}								
				for (World world : worldList)
					for (Player player : world.getPlayers())
						player.sendMessage(mes);
			}			
			catch (Exception ex){
				plugin.log.warning("Failed to send broadcast message. Check your configuration.");
			}			
		}
		
		doVisibility();
		Utils.doSpeedy(worldList);
		doDespawnBlocks();
		doLogout();
	}
	private void doLogout(){
		for (Player player : plugin.loggingOut.keySet()){
			long time = plugin.loggingOut.get(player);
			// Remaining seconds are whole-number truncated: a logout started at cur - 5000 shows
			// (time + 15000 - cur) / 1000 = 10.
			player.sendMessage(((time + 15000L - cur)/1000) + " " + Utils.color(plugin.getConfig().getString("Messages.INFO.SECONDS")) + 
					" " + Utils.color(plugin.getConfig().getString("Messages.INFO.UNTIL_LOGOUT")));
			if (time + 15000L <= cur){
				// Players are queued instead of removed here, because removing from loggingOut
				// while iterating its key set would throw ConcurrentModificationException.
				queuedRemove.add(player);
				plugin.flag(player);
				player.kickPlayer(Utils.color(plugin.getConfig().getString("Messages.INFO.LOGOUT")));
			}
		}
		for (Player player : queuedRemove)
			plugin.loggingOut.remove(player);
		queuedRemove.clear();
		
	}
	/**This should reset blocks.**/
	private void doDespawnBlocks(){		
		// Copies the keys and values into parallel lists and pairs them by index, which relies on
		// the map's two views iterating in the same order.
		Collection<Long> longValues = plugin.despawningBlocks.values();
		Set<Block> blockKeys = plugin.despawningBlocks.keySet();
		List<Long> longs = new ArrayList<Long>();
		longs.addAll(longValues);
		List<Block> blocks = new ArrayList<Block>();
		blocks.addAll(blockKeys);
		List<Long> newLongs = new ArrayList<Long>();
		List<Block> newBlocks = new ArrayList<Block>();
		for (int i = 0;i < longs.size(); i++){						
			// Expired blocks are turned to type id 0; the rest are collected and written back
			// after the map is cleared.
			if (longs.get(i) <= cur)
				blocks.get(i).setTypeId(0);
			else{
				newLongs.add(longs.get(i));
				newBlocks.add(blocks.get(i));
			}				
		}
		plugin.despawningBlocks.clear();
		for (int i = 0;i < newLongs.size();i++)
			plugin.despawningBlocks.put(newBlocks.get(i), newLongs.get(i));
	}
	/**Visibility**/
	@SuppressWarnings("deprecation")
	private void doVisibility(){
		// The bar value is visibility / 18, so a setting of 18 fills the bar and 9 gives 0.5;
		// jump, thunder and night amounts add on top.
		if (!plugin.isVisibility())
			return;
		for (Player player : plugin.getServer().getOnlinePlayers()){
			if (plugin.worlds.contains(player.getWorld().getName())){								
				//process sneaking
				if (player.isSneaking())
					player.setExp(visCrouch / 18F);					
				// process running
				else if (player.isSprinting())
					player.setExp(visRun / 18F);				
				// process walking
				else if (player.getVelocity().length() == 0)
					player.setExp(visStill / 18F);				
				else if (player.getVelocity().length() != 0)
					player.setExp(visWalk / 18F);				
				// process jumping
				Block nearBlock = player.getLocation().subtract(0, .5, 0).getBlock(); 
				Block midBlock = player.getLocation().subtract(0, 1.5, 0).getBlock();
				Block farBlock = player.getLocation().subtract(0, 2, 0).getBlock();
				// Counts as airborne when the block half a block below is air but a block 1.5 or 2
				// below is not.
				if (nearBlock.getType().equals(Material.AIR) && 
						(!midBlock.getType().equals(Material.AIR) || !farBlock.getType().equals(Material.AIR)))
					player.setExp(player.getExp() + visJump / 18F);								
				//Rain
				if (player.getWorld().isThundering()){
					player.setExp(player.getExp() + plugin.getRainVisibility() / 18F);
				}
				//Night
				// The night window uses TOD, not world time, which is fixed.
				if (TOD > 12300L && TOD < 23850L){
					player.setExp(player.getExp() + plugin.getNightVisibility() / 18F);
				}
				Utils.attractZombies(player);
			}			
		}	
	}
	/**Thirsty mechanic**/
	private void doThirsty(){
		if (!plugin.isWater())
			return;
		// The player's level number is the water meter: players who have not spawned are held at
		// 20, the others lose 1 every 900 ticks, with warnings at 11, 6 and 3.
		this.plugin.getServer().getScheduler().runTaskTimer(this.plugin, new Runnable(){
			@Override
			public void run() {
				for (Player player : plugin.getServer().getOnlinePlayers()){
					if (!plugin.worlds.contains(player.getWorld().getName()))
						continue;
					if (!Utils.hasSpawned(player))
						player.setLevel(20);
					else if (player.getLevel() > 0 && Utils.hasSpawned(player) &&
							player.getGameMode() == GameMode.SURVIVAL)				
					{
						if (player.getLevel() == 3)
							player.sendMessage(thirstyMessage);
						else if (player.getLevel() == 6)
							player.sendMessage(dehydratedMessage);
						else if (player.getLevel() == 11)
							player.sendMessage(parchedMessage);
						player.setLevel(player.getLevel() - 1);
					}						
				}								
			}			
		}, 0L, 900L);
		// Every 40 ticks, after a 5-tick delay, survival players at level 0 lose the thirst
		// damage, applied only when the result stays above zero, so thirst alone never kills.
		this.plugin.getServer().getScheduler().runTaskTimer(this.plugin, new Runnable(){
			@Override
			public void run() {
				for (Player player : plugin.getServer().getOnlinePlayers()){						
					if (plugin.worlds.contains(player.getWorld().getName()) && player.getLevel() == 0 &&
							Utils.hasSpawned(player) && player.getGameMode() == GameMode.SURVIVAL)
					{
						if (!Utils.hasSpawned(player))
							player.setLevel(20);
						else if (player.getHealth() - damage > 0)
						{
							if (!player.isDead())
								player.setHealth(player.getHealth() - damage);								
						}
					}
				}								
			}
		}, 5L, 40L);
	}

}
