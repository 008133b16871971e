// Stand-in for the Soulbound plug-in.
package com.me.tft_02.soulbound;

import org.bukkit.plugin.java.JavaPlugin;

public class Soulbound extends JavaPlugin {
}
