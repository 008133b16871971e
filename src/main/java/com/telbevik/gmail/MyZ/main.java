/*
 * Starts the MyZ plugin, copies its config.yml settings into fields, and connects the listeners,
 * the mz command, SQL statistics, Citizens NPCs, permissions and the bundled stacking-item code.
 * onEnable runs a fixed sequence: it sets multiworld spawns, reads toggles, opens SQL, registers
 * events and commands, and then loads saved state from disk. Listeners and the command executor
 * get the plugin instance in their constructors, which lets them reach the getters and public
 * collections here. onDisable writes four collections to .bin files in the data folder through
 * SLAPI, and load reads them back as the last step of the next enable.
 */
package com.telbevik.gmail.MyZ;

import com.telbevik.gmail.MyZ.Listeners.blockListener;
import com.telbevik.gmail.MyZ.Listeners.chatListener;
import com.telbevik.gmail.MyZ.Listeners.citizensListener;
import com.telbevik.gmail.MyZ.Listeners.drinkEatListener;
import com.telbevik.gmail.MyZ.Listeners.enderListener;
import com.telbevik.gmail.MyZ.Listeners.fishListener;
import com.telbevik.gmail.MyZ.Listeners.healListener;
import com.telbevik.gmail.MyZ.Listeners.loginListener;
import com.telbevik.gmail.MyZ.Listeners.logoutListener;
import com.telbevik.gmail.MyZ.Listeners.mobDeathListener;
import com.telbevik.gmail.MyZ.Listeners.mobSpawnListener;
import com.telbevik.gmail.MyZ.Listeners.moveListener;
import com.telbevik.gmail.MyZ.Listeners.playerDamageListener;
import com.telbevik.gmail.MyZ.Listeners.playerDeathListener;
import com.telbevik.gmail.MyZ.Listeners.sugarListener;
import com.telbevik.gmail.MyZ.Listeners.tickListener;
import com.telbevik.gmail.MyZ.Listeners.zombieListener;
import com.telbevik.gmail.MyZ.utils.PermissionsManager;
import com.telbevik.gmail.MyZ.utils.SLAPI;
import com.telbevik.gmail.MyZ.utils.SQLManager;
import com.telbevik.gmail.MyZ.utils.SerializableLocation;
import com.telbevik.gmail.MyZ.utils.Utils;

import haveric.stackableItems.Config;
import haveric.stackableItems.FurnaceUtil;
import haveric.stackableItems.FurnaceXPConfig;
import haveric.stackableItems.InventoryUtil;
import haveric.stackableItems.Perms;
import haveric.stackableItems.PlayerJoinQuit;
import haveric.stackableItems.SIBlockBreak;
import haveric.stackableItems.SIItems;
import haveric.stackableItems.SIPlayerListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import lib.PatPeter.SQLibrary.DatabaseException;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as the Bukkit entry point and as the shared state holder for the whole plugin; most
 * fields are public or have plain accessors that other classes use.
 */
public class main extends JavaPlugin {

	/**
	 * Boolean feature switches; doToggles assigns every one of them from the config on enable.
	 */
	private boolean npc, sugarRush, axeSwing, bomb, bleeding, radio,
			headshots, fastHunger, foodHeals, regeneration, water, healing,
			pigmen, cows, wolves, pigs, localChat, sql, giantJump,
			giantExplode, giantBabies, giantSlowness,
			pickupZombies, visibility, snowball_visibility,
			explosion_visibility, deathban, zombieDeath;
	/**
	 * Numeric tuning values, all assigned in doToggles; crouchingVisibility is set through its
	 * setter rather than directly.
	 */
	private int chatDistance, snowballDistance,
			enderExplosionDistance, fleshInfectPercent, zombieHealth,
			zombieDamage, zombiePackMin, zombiePackMax, pigmanHealth,
			pigmanDamage, pigmanBabies, pigmanMaxZ, giantHealth,
			giantDamage, standingVisibility, walkingVisibility,
			jumpingVisibility, sprintingVisibility, crouchingVisibility,
			nightVisibility, rainVisibility, npcTimeout;
	public Logger log;
	private double zombieSpeed, pigmanSpeed, babySpeed;
	/**
	 * The Citizens NPC registry; it stays null until enableNPC runs, and onDisable calls
	 * deregisterAll on it.
	 */
	private NPCRegistry entityManager;
	/**
	 * Parallel to spawnYaws: doSpawnPoints adds exactly one entry to each list per "Spawns" line,
	 * so index i in both lists refers to the same spawn.
	 */
	public List<Location> spawnPoints = new ArrayList<Location>();
	public List<Float> spawnYaws = new ArrayList<Float>();
	private SQLManager sqlManager;
	private PermissionsManager perms;
	public Map<Player, Long> loggingOut = new HashMap<Player, Long>();
	/**
	 * Keyed by Block, which is turned into SerializableLocation on save and back into a Block on
	 * load.
	 */
	public Map<Block, Long> despawningBlocks = new HashMap<Block, Long>();
	public Map<String, Long> bugReports = new HashMap<String, Long>();
	/**
	 * Player names, persisted to infected-players.bin; load replaces this list object with the one
	 * read from disk.
	 */
	public List<String> infected = new ArrayList<String>();
	/**
	 * Player names, persisted to bleeding-players.bin, and replaced by the loaded list the same
	 * way as infected.
	 */
	public List<String> bleed = new ArrayList<String>();
	/**
	 * Filled by flag(); it is not persisted, so it starts empty after every restart.
	 */
	public List<Player> flagged = new ArrayList<Player>();
	/**
	 * Holds only the Multiworld.ENABLED names that matched a loaded world when the plugin enabled.
	 */
	public List<String> worlds = new ArrayList<String>();
	/**
	 * Persisted to giantSpawns.bin and replaced on load.
	 */
	public List<SerializableLocation> giantSpawns = new ArrayList<SerializableLocation>();
	/**
	 * Set to true only by doSoulbound; it is never reset to false.
	 */
	public boolean soulbound;
	public Map<String, Integer> npcs = new HashMap<String, Integer>();

	/**
	 * The order matters: doToggles must run before doSQL, which reads this.sql, and before
	 * enableEvents, which passes the bomb flag by value. load runs last, so it replaces lists that
	 * were created empty at construction.
	 */
	@Override
	public void onEnable() {
		this.log = this.getLogger();
		this.saveDefaultConfig();
		// If the updater throws anything, the plugin logs a warning and keeps enabling without the
		// update check.
		if (this.getConfig().getBoolean("AutoUpdate.ENABLED")) {
			try {
				new AutoUpdate(this);
			} catch (Exception e) {
				this.log.warning("Auto update thread failed to start. MyZ will not check automatically for updates.");
			}
		}
		// Each world named in Multiworld.ENABLED gets the same Spawn.SPAWNPOINT coordinates; the
		// string is re-read and re-split on every pass.
		for (final String s : this.getConfig().getStringList(
				"Multiworld.ENABLED")) {
			final String spawnPoint = this.getConfig().getString("Spawn.SPAWNPOINT");
			int x;
			int y;
			int z;
			try {
				// For the setting "100, 64, -20", splitting on ", " gives x=100, y=64, z=-20. A
				// value such as "100.5" fails to parse and is rethrown with a clearer message,
				// which aborts onEnable.
				x = Integer.parseInt(spawnPoint.split(", ")[0]);
				y = Integer.parseInt(spawnPoint.split(", ")[1]);
				z = Integer.parseInt(spawnPoint.split(", ")[2]);
			} catch (final NumberFormatException ex) {
				throw new NumberFormatException("Spawnpoint must only contain whole numbers.");
			}
			// An unknown world name is only logged and is left out of worlds; the loop goes on to
			// the next name.
			if (Bukkit.getWorld(s) != null) {
				Bukkit.getWorld(s).setSpawnLocation(x, y, z);
				this.worlds.add(s);
			} else
				this.log.warning("'" + s + "' is not a valid world.");
		}
		Utils.setup(this);
		this.doToggles();
		this.doSQL();
		this.enableEvents();
		this.enableCommands();
		this.enablePerms();
		this.enableNPC();
		this.enableStackable();
		this.enableMetrics();
		this.doSpawnPoints();
		this.doSoulbound();
		this.load();
	}

	@Override
	public void onDisable() {
		// Reloads config.yml from disk before saving; the save step itself writes only the .bin
		// files, not the config.
		this.reloadConfig();
		this.save();
		// The sqlManager is created only when sql was true at enable, so the same flag decides
		// whether to disconnect.
		if (this.sql)
			this.sqlManager.disconnect();
		this.getEntityManager().deregisterAll();
		// Cancels every task this plugin scheduled, including the repeating tick task started in
		// enableEvents.
		this.getServer().getScheduler().cancelTasks(this);
	}

	/**
	 * Builds spawnPoints and spawnYaws from the "Spawns" list. Every point is placed in the first
	 * loaded world, whatever the Multiworld setting says.
	 */
	private void doSpawnPoints() {
		final World w = Bukkit.getWorlds().get(0);
		for (final String s : this.getConfig().getStringList("Spawns")) {
			// Entries take the form "x, z" or "x, z, yaw". For "120, -45, 90" the yaw is 90. For
			// "120, -45", reading parts[2] throws, the catch records a yaw of 0, and both lists
			// still grow by one.
			final String[] parts = s.split(", ");
			// Only the yaw has a fallback; a bad x or z throws out of doSpawnPoints and so out of
			// onEnable.
			final int x = Integer.parseInt(parts[0]);
			final int z = Integer.parseInt(parts[1]);
			try {
				final float yaw = Float.parseFloat(parts[2]);
				this.spawnYaws.add(yaw);
			} catch (final Exception e) {
				this.spawnYaws.add(0F);
			}
			// Start high and drop down to the first solid block.
			final Location l = new Location(w, x, 200, z);
			// Walk down one block at a time until a non-air block is found, or y=0 over the void.
			// The location then sits on that block.
			while ((l.getBlock() == null || l.getBlock().getType() == Material.AIR) && l.getY() > 0)
				l.setY(l.getY() - 1);
			// The loop stops with the location inside the first solid block, so adding 2 leaves it
			// one block above the standing height. With grass at y=64 the spawn y is 66; over the
			// void the loop ends at y=0, which gives y=2.
			l.setY(l.getY() + 2);
			this.spawnPoints.add(l);
		}
	}

	/**
	 * Copies the config into fields once; later edits to config.yml take effect only on the next
	 * enable, or through the setters.
	 */
	private void doToggles() {
		final FileConfiguration f = this.getConfig();
		this.sugarRush = f.getBoolean("Effects.SUGAR");
		this.axeSwing = f.getBoolean("Effects.AXE");
		this.bomb = f.getBoolean("Effects.BOMB");
		this.radio = f.getBoolean("Effects.RADIO");
		this.bleeding = f.getBoolean("Effects.BLEEDING");
		this.headshots = f.getBoolean("Effects.HEADSHOTS");
		this.fastHunger = f.getBoolean("Effects.HUNGER");
		this.foodHeals = f.getBoolean("Effects.FOOD");
		this.regeneration = f.getBoolean("Effects.REGEN");
		this.water = f.getBoolean("Effects.WATER");
		this.npc = f.getBoolean("NPC.ENABLED");
		this.npcTimeout = f.getInt("NPC.TIMEOUT");
		this.healing = f.getBoolean("Effects.HEALING");
		this.pigmen = f.getBoolean("Effects.PIGMEN");
		this.cows = f.getBoolean("Effects.COWS");
		this.pigs = f.getBoolean("Effects.PIGS");
		this.wolves = f.getBoolean("Effects.WOLVES");
		this.deathban = f.getBoolean("Effects.DEATHBAN");
		this.localChat = f.getBoolean("Chat.LOCAL");
		this.chatDistance = f.getInt("Chat.DISTANCE");
		this.visibility = f.getBoolean("Visibility.ENABLED");
		this.standingVisibility = f.getInt("Visibility.STANDING");
		this.walkingVisibility = f.getInt("Visibility.WALKING");
		this.jumpingVisibility = f.getInt("Visibility.JUMPING");
		this.sprintingVisibility = f.getInt("Visibility.SPRINTING");
		// Routes through the setter, but the effect is the same as a direct assignment.
		this.setCrouchingVisibility(f.getInt("Visibility.CROUCHING"));
		this.nightVisibility = f.getInt("Visibility.NIGHT");
		this.rainVisibility = f.getInt("Visibility.RAIN");
		this.snowball_visibility = f.getBoolean("Snowball.ENABLED");
		this.snowballDistance = f.getInt("Snowball.DISTANCE");
		this.explosion_visibility = f.getBoolean("Ender_Explosion.ENABLED");
		this.enderExplosionDistance = f.getInt("Ender_Explosion.DISTANCE");
		this.fleshInfectPercent = f.getInt("Flesh.INFECT");
		this.giantHealth = f.getInt("Giant.HEALTH");
		this.giantDamage = f.getInt("Giant.DAMAGE");
		this.giantJump = f.getBoolean("Giant.JUMP");
		this.giantExplode = f.getBoolean("Giant.EXPLODE");
		this.giantSlowness = f.getBoolean("Giant.SLOWNESS");
		this.giantBabies = f.getBoolean("Giant.SPAWN_BABIES");
		this.pigmanDamage = f.getInt("Pigman.DAMAGE");
		this.pigmanHealth = f.getInt("Pigman.HEALTH");
		this.pigmanSpeed = f.getDouble("Pigman.SPEED");
		this.pigmanBabies = f.getInt("Pigman.BABIES");
		this.pigmanMaxZ = f.getInt("Pigman.SPAWN");
		this.sql = f.getBoolean("SQL.ENABLED");
		this.zombieDeath = f.getBoolean("Effects.ZOMBIEDEATH");
		this.babySpeed = f.getDouble("Zombie.BABY_SPEED");
		this.zombieHealth = f.getInt("Zombie.HEALTH");
		this.zombieDamage = f.getInt("Zombie.DAMAGE");
		this.zombieSpeed = f.getDouble("Zombie.SPEED");
		this.zombiePackMin = f.getInt("Zombie.PACK_MIN");
		this.zombiePackMax = f.getInt("Zombie.PACK_MAX");
		this.pickupZombies = f.getBoolean("Zombie.ZOMBIES_PICKUP_ITEMS");
	}

	/**
	 * Checks only once, at enable time, so a Soulbound plugin enabled later is not detected.
	 */
	private void doSoulbound() {
		if (this.getServer().getPluginManager().isPluginEnabled("Soulbound")) {
			this.soulbound = true;
			this.getLogger().info("Soulbound enabled.");
		}
	}

	/**
	 * Connects only when SQL.ENABLED is true, and then sets tab-list colours for players who are
	 * already online, such as after a reload.
	 */
	private void doSQL() {
		if (!this.sql)
			return;
		int port;
		try {
			// The port is read as a string and parsed, so "3306" works; a non-numeric value
			// becomes a DatabaseException and stops the enable.
			port = Integer.parseInt(this.getConfig().getString("SQL.PORT"));
		} catch (final NumberFormatException e) {
			throw new DatabaseException("Port must be a number.");
		}
		this.sqlManager = new SQLManager(this, this.getLogger(), "[MyZ]", this
				.getConfig().getString("SQL.HOSTNAME"), port, this.getConfig()
				.getString("SQL.DATABASE"), this.getConfig().getString(
				"SQL.USERNAME"), this.getConfig().getString("SQL.PASSWORD"));
		// Each online player is passed to add before the lookup, so the get calls below have a
		// name to look up in the statistics table.
		for (final Player p : Bukkit.getOnlinePlayers()) {
			this.sqlManager.add(p.getName());
			// The stored counters may come back as either Long or Integer.
			try {
				// The Long cast is tried first; if that cast or the comparison throws, the same
				// value is read again and cast to Integer. The first branch to reach the threshold
				// sets the green healer colour.
				try {
					if ((Long) this.sqlManager.get("statistics", p.getName(),
							"player_heals_life") >= this.getConfig().getInt(
							"NameTag.HEALER"))
						p.setPlayerListName(ChatColor.GREEN + p.getName());
				} catch (final Exception exc) {
					if (((Integer) this.sqlManager.get("statistics",
							p.getName(), "player_heals_life")).intValue() >= this
							.getConfig().getInt("NameTag.HEALER"))
						p.setPlayerListName(ChatColor.GREEN + p.getName());
				}
				// Runs after the healer check, so a player above both thresholds ends up red. For
				// example, with HEALER=10 and BANDIT=5, a player with 12 heals and 7 kills is
				// shown red.
				try {
					if ((Long) this.sqlManager.get("statistics", p.getName(),
							"player_kills_life") >= this.getConfig().getInt(
							"NameTag.BANDIT"))
						p.setPlayerListName(ChatColor.RED + p.getName());
				} catch (final Exception exc) {
					if (((Integer) this.sqlManager.get("statistics",
							p.getName(), "player_kills_life")).intValue() >= this
							.getConfig().getInt("NameTag.BANDIT"))
						p.setPlayerListName(ChatColor.RED + p.getName());
				}
			} catch (final Exception e) {
			}
		}
	}

	/**
	 * Stores the registry before registering the Citizens listener, so getEntityManager is already
	 * non-null when that listener is built.
	 */
	private void enableNPC() {
		this.setEntityManager(CitizensAPI.getNPCRegistry());
		CitizensAPI.registerEvents(new citizensListener(this));
	}

	private void enablePerms() {
		this.setPermissionManager(new PermissionsManager(this));
		// setup runs only after the manager is stored, so anything setup reaches through
		// getPermissionManager sees the new instance.
		this.getPermissionManager().setup();
	}

	private void enableMetrics() {
		try {
			// An IOException from Metrics is printed and ignored; the plugin keeps running without
			// metrics.
			final Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	private void enableStackable() {
		// Each stacking-item helper receives the plugin through init before the two setup calls at
		// the end run.
		Config.init(this);
		FurnaceXPConfig.init(this);
		this.setupVault();
		SIItems.init(this);
		InventoryUtil.init(this);
		FurnaceUtil.init(this);
		Config.setup();
		FurnaceXPConfig.setup();
	}

	private void setupVault() {
		Perms.init(this);
	}

	private void enableEvents() {
		final PluginManager p = this.getServer().getPluginManager();
		// Starts with no delay and repeats every 20 server ticks, which is about once a second at
		// the normal tick rate.
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this,
				new tickListener(this), 0L, 20L);
		p.registerEvents(new blockListener(this), this);
		p.registerEvents(new chatListener(this), this);
		p.registerEvents(new drinkEatListener(this), this);
		// Gets a copy of the bomb flag, not the plugin, so a later setBomb call does not reach
		// this listener.
		p.registerEvents(new enderListener(this.isBomb()), this);
		p.registerEvents(new loginListener(this), this);
		p.registerEvents(new logoutListener(this), this);
		p.registerEvents(new mobDeathListener(this), this);
		p.registerEvents(new mobSpawnListener(this), this);
		p.registerEvents(new playerDamageListener(this), this);
		p.registerEvents(new playerDeathListener(this), this);
		p.registerEvents(new sugarListener(this), this);
		p.registerEvents(new zombieListener(this), this);
		p.registerEvents(new healListener(this), this);
		p.registerEvents(new SIPlayerListener(this), this);
		p.registerEvents(new SIBlockBreak(), this);
		p.registerEvents(new PlayerJoinQuit(), this);
		p.registerEvents(new fishListener(this), this);
		p.registerEvents(new moveListener(this), this);
	}

	private void enableCommands() {
		final CommandListener c = new CommandListener(this);
		// getCommand returns null if "mz" is not declared in plugin.yml, and this line would then
		// fail.
		this.getCommand("mz").setExecutor(c);
	}

	/**
	 * Each file is written in its own try block, so a failure on one does not stop the other
	 * three; failures produce no log output.
	 */
	private void save() {
		try {
			final Map<SerializableLocation, Long> blocks = new HashMap<SerializableLocation, Long>();
			// The Block keys are converted to SerializableLocation before being handed to
			// SLAPI.save.
			for (final Map.Entry<Block, Long> b : this.despawningBlocks.entrySet())
				blocks.put(new SerializableLocation(b.getKey().getLocation()), b.getValue());
			SLAPI.save(blocks, this.getDataFolder()
					+ File.separator + "despawning.bin");
		} catch (final Exception e) {
		}
		try {
			SLAPI.save(this.bleed, this.getDataFolder() + File.separator
					+ "bleeding-players.bin");
		} catch (final Exception e) {
		}
		try {
			SLAPI.save(this.infected, this.getDataFolder() + File.separator
					+ "infected-players.bin");
		} catch (final Exception e) {
		}
		try {
			SLAPI.save(this.giantSpawns, this.getDataFolder() + File.separator
					+ "giantSpawns.bin");
		} catch (final Exception e) {
		}
	}

	/**
	 * A missing or unreadable file is ignored, and the matching field keeps the value it already
	 * had, which on first start is an empty collection.
	 */
	private void load() {
		try {
			// Entries are added to the existing map, while the three lists below are replaced by
			// the objects read from disk; every cast is unchecked.
			for (final Map.Entry<SerializableLocation, Long> b : ((Map<SerializableLocation, Long>) SLAPI.load(this
					.getDataFolder() + File.separator + "despawning.bin")).entrySet())
				this.despawningBlocks.put(b.getKey().getLocation().getBlock(), b.getValue());
		} catch (final Exception e) {
		}
		try {
			this.bleed = (List<String>) SLAPI.load(this.getDataFolder()
					+ File.separator + "bleeding-players.bin");
		} catch (final Exception e) {
		}
		try {
			this.infected = (List<String>) SLAPI.load(this.getDataFolder()
					+ File.separator + "infected-players.bin");
		} catch (final Exception e) {
		}
		try {
			this.giantSpawns = (List<SerializableLocation>) SLAPI.load(this
					.getDataFolder() + File.separator + "giantSpawns.bin");
		} catch (final Exception e) {
		}
	}

	/**
	 * The accessors below only read or write these in-memory fields; no setter writes back to
	 * config.yml.
	 */
	public boolean isSugarRush() {
		return this.sugarRush;
	}

	public void setSugarRush(boolean sugarRush) {
		this.sugarRush = sugarRush;
	}

	public boolean isAxeSwing() {
		return this.axeSwing;
	}

	public void setAxeSwing(boolean axeSwing) {
		this.axeSwing = axeSwing;
	}

	public boolean isPigs() {
		return this.pigs;
	}

	public void setPigs(boolean pigs) {
		this.pigs = pigs;
	}

	public boolean isBomb() {
		return this.bomb;
	}

	public void setBomb(boolean bomb) {
		this.bomb = bomb;
	}

	public boolean isBleeding() {
		return this.bleeding;
	}

	public void setBleeding(boolean bleeding) {
		this.bleeding = bleeding;
	}

	public boolean isRadio() {
		return this.radio;
	}

	public void setRadio(boolean radio) {
		this.radio = radio;
	}

	public boolean isHeadshots() {
		return this.headshots;
	}

	public void setHeadshots(boolean headshots) {
		this.headshots = headshots;
	}

	public boolean isFastHunger() {
		return this.fastHunger;
	}

	public void setFastHunger(boolean fastHunger) {
		this.fastHunger = fastHunger;
	}

	public boolean isFoodHeals() {
		return this.foodHeals;
	}

	public void setFoodHeals(boolean foodHeals) {
		this.foodHeals = foodHeals;
	}

	public boolean isRegeneration() {
		return this.regeneration;
	}

	public void setRegeneration(boolean regeneration) {
		this.regeneration = regeneration;
	}

	public boolean isWater() {
		return this.water;
	}

	public void setWater(boolean water) {
		this.water = water;
	}

	public boolean isHealing() {
		return this.healing;
	}

	public void setHealing(boolean healing) {
		this.healing = healing;
	}

	public boolean isPigmen() {
		return this.pigmen;
	}

	public void setPigmen(boolean pigmen) {
		this.pigmen = pigmen;
	}

	public boolean isCows() {
		return this.cows;
	}

	public void setCows(boolean cows) {
		this.cows = cows;
	}

	public boolean isWolves() {
		return this.wolves;
	}

	public void setWolves(boolean wolves) {
		this.wolves = wolves;
	}

	public boolean isLocalChat() {
		return this.localChat;
	}

	public void setLocalChat(boolean localChat) {
		this.localChat = localChat;
	}

	public boolean isSnowball_visibility() {
		return this.snowball_visibility;
	}

	public void setSnowball_visibility(boolean snowball_visibility) {
		this.snowball_visibility = snowball_visibility;
	}

	public boolean isVisibility() {
		return this.visibility;
	}

	public void setVisibility(boolean visibility) {
		this.visibility = visibility;
	}

	public boolean isExplosion_visibility() {
		return this.explosion_visibility;
	}

	public void setExplosion_visibility(boolean explosion_visibility) {
		this.explosion_visibility = explosion_visibility;
	}

	/**
	 * Returns the live list, not a copy, so callers that modify it change the plugin's spawn
	 * points directly.
	 */
	public List<Location> getSpawnPoints() {
		return this.spawnPoints;
	}

	public void setSpawnPoints(List<Location> spawnPoints) {
		this.spawnPoints = spawnPoints;
	}

	public SQLManager getSqlManager() {
		return this.sqlManager;
	}

	/**
	 * setSql does not open or close a connection; onDisable reads this flag to decide whether to
	 * call disconnect.
	 */
	public boolean isSql() {
		return this.sql;
	}

	public void setSql(boolean sql) {
		this.sql = sql;
	}

	public boolean isNpc() {
		return this.npc;
	}

	public void setNpc(boolean npc) {
		this.npc = npc;
	}

	/**
	 * Read from NPC.TIMEOUT; the unit depends on the code that uses it.
	 */
	public int getNpcTimeout() {
		return this.npcTimeout;
	}

	public void setNpcTimeout(int npcTimeout) {
		this.npcTimeout = npcTimeout;
	}

	public int getChatDistance() {
		return this.chatDistance;
	}

	public void setChatDistance(int chatDistance) {
		this.chatDistance = chatDistance;
	}

	public int getSnowballDistance() {
		return this.snowballDistance;
	}

	public void setSnowballDistance(int snowballDistance) {
		this.snowballDistance = snowballDistance;
	}

	public int getEnderExplosionDistance() {
		return this.enderExplosionDistance;
	}

	public void setEnderExplosionDistance(int enderExplosionDistance) {
		this.enderExplosionDistance = enderExplosionDistance;
	}

	public int getFleshInfectPercent() {
		return this.fleshInfectPercent;
	}

	public void setFleshInfectPercent(int fleshInfectPercent) {
		this.fleshInfectPercent = fleshInfectPercent;
	}

	public int getZombieHealth() {
		return this.zombieHealth;
	}

	public void setZombieHealth(int zombieHealth) {
		this.zombieHealth = zombieHealth;
	}

	public int getZombieDamage() {
		return this.zombieDamage;
	}

	public void setZombieDamage(int zombieDamage) {
		this.zombieDamage = zombieDamage;
	}

	public int getZombiePackMin() {
		return this.zombiePackMin;
	}

	public void setZombiePackMin(int zombiePackMin) {
		this.zombiePackMin = zombiePackMin;
	}

	public int getZombiePackMax() {
		return this.zombiePackMax;
	}

	public void setZombiePackMax(int zombiePackMax) {
		this.zombiePackMax = zombiePackMax;
	}

	public int getPigmanHealth() {
		return this.pigmanHealth;
	}

	public void setPigmanHealth(int pigmanHealth) {
		this.pigmanHealth = pigmanHealth;
	}

	public int getPigmanDamage() {
		return this.pigmanDamage;
	}

	public void setPigmanDamage(int pigmanDamage) {
		this.pigmanDamage = pigmanDamage;
	}

	public int getPigmanBabies() {
		return this.pigmanBabies;
	}

	public void setPigmanBabies(int pigmanBabies) {
		this.pigmanBabies = pigmanBabies;
	}

	/**
	 * Backed by the Pigman.SPAWN config key.
	 */
	public int getPigmanMaxZ() {
		return this.pigmanMaxZ;
	}

	public void setPigmanMaxZ(int pigmanMaxZ) {
		this.pigmanMaxZ = pigmanMaxZ;
	}

	public int getGiantHealth() {
		return this.giantHealth;
	}

	public void setGiantHealth(int giantHealth) {
		this.giantHealth = giantHealth;
	}

	public int getGiantDamage() {
		return this.giantDamage;
	}

	public void setGiantDamage(int giantDamage) {
		this.giantDamage = giantDamage;
	}

	public boolean isGiantJump() {
		return this.giantJump;
	}

	public void setGiantJump(boolean giantJump) {
		this.giantJump = giantJump;
	}

	public boolean isGiantExplode() {
		return this.giantExplode;
	}

	public void setGiantExplode(boolean giantExplode) {
		this.giantExplode = giantExplode;
	}

	public boolean isGiantBabies() {
		return this.giantBabies;
	}

	public void setGiantBabies(boolean giantBabies) {
		this.giantBabies = giantBabies;
	}

	public boolean isGiantSlowness() {
		return this.giantSlowness;
	}

	public void setGiantSlowness(boolean giantSlowness) {
		this.giantSlowness = giantSlowness;
	}

	public boolean isPickupZombies() {
		return this.pickupZombies;
	}

	public void setPickupZombies(boolean pickupZombies) {
		this.pickupZombies = pickupZombies;
	}

	public double getZombieSpeed() {
		return this.zombieSpeed;
	}

	public void setZombieSpeed(double zombieSpeed) {
		this.zombieSpeed = zombieSpeed;
	}

	public double getPigmanSpeed() {
		return this.pigmanSpeed;
	}

	public void setPigmanSpeed(double pigmanSpeed) {
		this.pigmanSpeed = pigmanSpeed;
	}

	public int getStandingVisibility() {
		return this.standingVisibility;
	}

	public void setStandingVisibility(int standingVisibility) {
		this.standingVisibility = standingVisibility;
	}

	public int getWalkingVisibility() {
		return this.walkingVisibility;
	}

	public void setWalkingVisibility(int walkingVisibility) {
		this.walkingVisibility = walkingVisibility;
	}

	public int getJumpingVisibility() {
		return this.jumpingVisibility;
	}

	public void setJumpingVisibility(int jumpingVisibility) {
		this.jumpingVisibility = jumpingVisibility;
	}

	public int getSprintingVisibility() {
		return this.sprintingVisibility;
	}

	public void setSprintingVisibility(int sprintingVisibility) {
		this.sprintingVisibility = sprintingVisibility;
	}

	public int getNightVisibility() {
		return this.nightVisibility;
	}

	public void setNightVisibility(int nightVisibility) {
		this.nightVisibility = nightVisibility;
	}

	public int getRainVisibility() {
		return this.rainVisibility;
	}

	public void setRainVisibility(int rainVisibility) {
		this.rainVisibility = rainVisibility;
	}

	/**
	 * Replaces the manager without disconnecting the previous one.
	 */
	public void setSqlManager(SQLManager sqlManager) {
		this.sqlManager = sqlManager;
	}

	public double getBabySpeed() {
		return this.babySpeed;
	}

	public void setBabySpeed(double babySpeed) {
		this.babySpeed = babySpeed;
	}

	public boolean isDeathban() {
		return this.deathban;
	}

	public void setDeathban(boolean deathban) {
		this.deathban = deathban;
	}

	public boolean isZombieDeath() {
		return this.zombieDeath;
	}

	public void setZombieDeath(boolean zombieDeath) {
		this.zombieDeath = zombieDeath;
	}

	public PermissionsManager getPermissionManager() {
		return this.perms;
	}

	public void setPermissionManager(PermissionsManager perms) {
		this.perms = perms;
	}

	public int getCrouchingVisibility() {
		return this.crouchingVisibility;
	}

	/**
	 * doToggles also fills this field, from Visibility.CROUCHING.
	 */
	public void setCrouchingVisibility(int crouchingVisibility) {
		this.crouchingVisibility = crouchingVisibility;
	}

	public NPCRegistry getEntityManager() {
		return this.entityManager;
	}

	public void setEntityManager(NPCRegistry entityManager) {
		this.entityManager = entityManager;
	}

	/**
	 * Does not check for duplicates, so a player flagged twice appears twice in flagged.
	 */
	public void flag(Player p) {
		this.flagged.add(p);
	}
}
