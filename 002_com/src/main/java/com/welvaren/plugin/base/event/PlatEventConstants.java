/*
 * Extends the base event names with the three game event names that PlatEventBehavior sends.
 */
package com.welvaren.plugin.base.event;

public class PlatEventConstants extends com.welvaren.base.plugin.base.event.EventNames{
	
	public static final String MARRY_EVENT = "Marry";
	public static final String JOIN_GANGS_EVENT = "Join Gangs";
	
	public static final String SPEAK_WORLD = "speak";
}
