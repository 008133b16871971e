// Stand-in for Bukkit's PluginCommand.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private final String usage;
	private final Plugin owningPlugin;
	private CommandExecutor executor;

	public PluginCommand(String usage, Plugin owner) {
		this.usage = usage;
		executor = owningPlugin = owner;
	}

	public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? owningPlugin : executor; }

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Skips Bukkit's permission test and doesn't wrap executor errors in CommandException.
		boolean ok = owningPlugin.isEnabled() && executor.onCommand(sender, this, label, args);
		if (!ok && owningPlugin.isEnabled() && !usage.isEmpty())
			for (String line : usage.replace("<command>", label).split("\n"))
				sender.sendMessage(line);
		return ok;
	}
}
