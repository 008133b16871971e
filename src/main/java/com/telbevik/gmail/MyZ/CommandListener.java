/*
 * Handles the /mz command, where the first argument chooses a sub-command. Bug reports work from
 * any sender, while spawn, logout and giant need a player. Spawn and giant check permissions
 * through the plugin's permission manager. Bug reports are throttled per sender name through a map
 * of last report times held on the plugin. Giant adds the player's position to the plugin's list
 * of giant spawns. Any unknown or incomplete sub-command prints the usage text.
 */
package com.telbevik.gmail.MyZ;

import com.telbevik.gmail.MyZ.utils.SerializableLocation;
import com.telbevik.gmail.MyZ.utils.Utils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListener implements CommandExecutor {

	/**
	 * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
	 */
	private static final long BUG_DELAY = 5 * 60 * 1000L;
	private main m;

	public CommandListener(main m) {
		this.m = m;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Lower-casing makes sub-commands case-insensitive. With no arguments this is the empty
		// string, which falls through to the usage text.
		String sub = args.length == 0 ? "" : args[0].toLowerCase();
		// A bare "/mz bug" with no text is not handled here and ends in the usage text below.
		if (sub.equals("bug") && args.length > 1) {
			bug(sender, args);
			return true;
		}
		if (!sub.equals("spawn") && !sub.equals("logout") && !sub.equals("giant")) {
			usage(sender);
			return true;
		}
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use /mz " + sub + ".");
			return true;
		}
		Player p = (Player) sender;
		if (sub.equals("spawn")) {
			spawn(p, args);
		} else if (sub.equals("logout")) {
			Utils.startLogout(p);
			p.sendMessage(ChatColor.YELLOW + "Stand still for 15 seconds to log out safely.");
		} else if (allowed(p, "MyZ.giant")) {
			m.giantSpawns.add(new SerializableLocation(p.getLocation()));
			p.sendMessage(ChatColor.GREEN + "Giant spawn added here.");
		}
		// Returning true even after errors stops Bukkit from also sending the usage text from the
		// plugin description.
		return true;
	}

	/**
	 * Checks run in order. The world must be one of the plugin's worlds, and the player must not
	 * have spawned yet. A bare "/mz spawn" then uses the default spawn, while "/mz spawn N" needs
	 * MyZ.spawnpoint and a number. A non-number shows the usage text.
	 */
	private void spawn(Player p, String[] args) {
		if (!m.worlds.contains(p.getWorld().getName())) {
			p.sendMessage(ChatColor.RED + "MyZ is not enabled in this world.");
			return;
		}
		if (Utils.hasSpawned(p)) {
			p.sendMessage(ChatColor.RED + "You have spawned already.");
			return;
		}
		if (args.length == 1) {
			Utils.spawnInWorld(p);
			return;
		}
		if (!allowed(p, "MyZ.spawnpoint"))
			return;
		try {
			Utils.spawnInWorld(p, Integer.parseInt(args[1]));
		} catch (NumberFormatException e) {
			usage(p);
		}
	}

	/**
	 * The cooldown is per sender name, and the time is stored only once a report is accepted, so a
	 * refused attempt does not restart the wait. Example: a report at t=0 blocks the next one
	 * until now - 0 reaches 300000 ms.
	 */
	private void bug(CommandSender sender, String[] args) {
		String name = sender.getName();
		long now = System.currentTimeMillis();
		Long last = m.bugReports.get(name);
		if (last != null && now - last < BUG_DELAY) {
			sender.sendMessage(ChatColor.RED + "You can file one bug report every 5 minutes.");
			return;
		}
		// The arguments after "bug" are joined with single spaces. args[1] exists because
		// onCommand only calls this with more than one argument.
		StringBuilder text = new StringBuilder(args[1]);
		for (int i = 2; i < args.length; i++)
			text.append(' ').append(args[i]);
		m.bugReports.put(name, now);
		m.log.info("Bug report from " + name + ": " + text);
		sender.sendMessage(ChatColor.GREEN + "Thank you, your bug report was logged.");
	}

	/**
	 * Returns whether the sender has the node and tells them when they don't, so callers only need
	 * to return on false.
	 */
	private boolean allowed(CommandSender sender, String node) {
		if (m.getPermissionManager().has(sender, node))
			return true;
		sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
		return false;
	}

	private void usage(CommandSender sender) {
		sender.sendMessage(ChatColor.YELLOW + "/mz spawn [number]" + ChatColor.WHITE + " - leave the spawn area");
		sender.sendMessage(ChatColor.YELLOW + "/mz logout" + ChatColor.WHITE + " - log out safely");
		sender.sendMessage(ChatColor.YELLOW + "/mz giant" + ChatColor.WHITE + " - add a giant spawn here");
		sender.sendMessage(ChatColor.YELLOW + "/mz bug <text>" + ChatColor.WHITE + " - report a bug");
	}
}
