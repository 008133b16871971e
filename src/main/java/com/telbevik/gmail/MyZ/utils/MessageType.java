/*
 * Kinds of message passed to Utils.announce, such as CHAT for player chat.
 */
package com.telbevik.gmail.MyZ.utils;

public enum MessageType {
	CHAT, BROADCAST, DEATH
}
