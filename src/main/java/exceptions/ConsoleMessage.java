/*
 * Holds the prefix put in front of every console line the message classes send.
 */
package exceptions;

public class ConsoleMessage {
	protected final static String pluginPrefix = "[PhantomSpawnControl] ";
}
