/*
 * Wraps one JDBC connection to MySQL holding two per-player tables keyed by name. The statistics
 * table has a BIGINT counter per listed column, and gamestate has the npc flag, time_kicked and
 * rank. The constructor connects and creates both tables if absent. add inserts a player's rows,
 * get and set read and write single cells, and getRank maps the stored number to a RankType.
 * Statement errors are logged as warnings with the prefix and give null or no change, while a
 * failed connection throws DatabaseException.
 */
package com.telbevik.gmail.MyZ.utils;

import com.telbevik.gmail.MyZ.main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import lib.PatPeter.SQLibrary.DatabaseException;

public class SQLManager {

	/**
	 * Columns of the statistics table. The same list builds the CREATE TABLE statement and limits
	 * the column names get and set accept.
	 */
	private static final List<String> STATISTICS = Arrays.asList("zombie_kills_life", "zombie_kills_career",
			"zombie_kills_record", "giant_kills_life", "giant_kills_career", "giant_kills_record",
			"pigman_kills_life", "pigman_kills_career", "pigman_kills_record", "player_kills_life",
			"player_kills_career", "player_kills_record", "player_heals_life", "deaths");
	/**
	 * Columns of gamestate that get and set accept.
	 */
	private static final List<String> GAMESTATE = Arrays.asList("npc", "time_kicked", "rank");

	private final Logger logger;
	private final String prefix;
	/**
	 * Final, so once disconnect closes it this manager cannot be used again.
	 */
	private final Connection connection;

	public SQLManager(main plugin, Logger logger, String prefix, String host, int port, String database, String user, String password) {
		this.logger = logger;
		this.prefix = prefix;
		try {
			this.connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, password);
		} catch (SQLException e) {
			throw new DatabaseException("Could not connect to " + host + ":" + port + "/" + database + ": " + e.getMessage());
		}
		String stats = "CREATE TABLE IF NOT EXISTS statistics (name VARCHAR(64) NOT NULL PRIMARY KEY";
		for (String c : STATISTICS) {
			// Each counter defaults to 0, so a row made by add starts all statistics at zero.
			stats += ", `" + c + "` BIGINT NOT NULL DEFAULT 0";
		}
		this.update(stats + ")");
		// Gamestate rows start with npc '0', time_kicked 0 and rank 0, which getRank reads as
		// USER.
		this.update("CREATE TABLE IF NOT EXISTS gamestate (name VARCHAR(64) NOT NULL PRIMARY KEY, "
				+ "npc VARCHAR(1) NOT NULL DEFAULT '0', time_kicked BIGINT NOT NULL DEFAULT 0, "
				+ "`rank` BIGINT NOT NULL DEFAULT 0)");
	}

	public void add(String name) {
		// INSERT IGNORE skips a name that already has a row, so calling add on every join keeps
		// existing values.
		this.update("INSERT IGNORE INTO statistics (name) VALUES (?)", name);
		this.update("INSERT IGNORE INTO gamestate (name) VALUES (?)", name);
	}

	public Object get(String table, String name, String column) {
		String sql = "SELECT " + column(table, column) + " FROM " + table + " WHERE name = ?";
		try (PreparedStatement s = this.connection.prepareStatement(sql)) {
			s.setString(1, name);
			ResultSet r = s.executeQuery();
			// Returns the first matching cell, or null when the player has no row or the query
			// failed. The Java type is whatever the driver maps the column to.
			return r.next() ? r.getObject(1) : null;
		} catch (SQLException e) {
			this.logger.warning(this.prefix + " " + e.getMessage());
			return null;
		}
	}

	public void set(String table, String name, String column, Object value) {
		// The value fills the first placeholder and the name the second, so they are passed in
		// that order.
		this.update("UPDATE " + table + " SET " + column(table, column) + " = ? WHERE name = ?", value, name);
	}

	public RankType getRank(String name) {
		Object rank = this.get("gamestate", name, "rank");
		// A missing row, a failed read or a non-number all count as 0, which is USER.
		return RankType.getRank(rank instanceof Number ? ((Number) rank).longValue() : 0);
	}

	public void disconnect() {
		try {
			this.connection.close();
		} catch (SQLException e) {
			this.logger.warning(this.prefix + " " + e.getMessage());
		}
	}

	/**
	 * Binds values to placeholders 1, 2, and so on, in order. Errors are logged and dropped, so
	 * callers cannot tell whether the write happened.
	 */
	private void update(String sql, Object... values) {
		try (PreparedStatement s = this.connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				s.setObject(i + 1, values[i]);
			}
			s.executeUpdate();
		} catch (SQLException e) {
			this.logger.warning(this.prefix + " " + e.getMessage());
		}
	}

	/**
	 * Table and column names cannot be statement parameters, so only the known ones are let into the SQL.
	 */
	private static String column(String table, String column) {
		// The table must also be one of the two, since it is concatenated into the SQL as well.
		// For example, column("statistics", "deaths") gives `deaths`, while column("gamestate",
		// "deaths") throws.
		List<String> columns = "statistics".equals(table) ? STATISTICS : "gamestate".equals(table) ? GAMESTATE : null;
		if (columns == null || !columns.contains(column)) {
			throw new IllegalArgumentException("Unknown column " + table + "." + column);
		}
		return "`" + column + "`";
	}
}
