// Stand-in for NMS's Connection.
package net.minecraft.server.v1_5_R3;

public abstract class Connection {
}
