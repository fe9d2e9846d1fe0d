// Stand-in of Forge 47 for running SBuilder here, not the real class.
package net.minecraftforge.eventbus.api;

public class Event {
}
