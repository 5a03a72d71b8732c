/*
 * Stand-in server for the game's server: the name hash the client looks groups and files up by
 * (lower case, hash * 31 + character, characters above 255 as '?').
 */
package server;

public class NameHash {

	public static int of(String name) {
		String lower = name.toLowerCase();
		int hash = 0;
		for (int i = 0; i < lower.length(); i++) {
			char c = lower.charAt(i);
			hash = (hash << 5) - hash + (c < 256 ? c : '?');
		}
		return hash;
	}
}
