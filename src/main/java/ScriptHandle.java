/**
 * A handle a script state can hold; a script asks whether its state's handle is the active one
 * (FriendListUtil.activeHandle) by identity.
 */
public class ScriptHandle {
}
