/**
 * A batch of locs handed to the ground in one call; the ground keeps it with the values passed
 * alongside until its locs are cleared.
 */
public class LocBuffer {
}
