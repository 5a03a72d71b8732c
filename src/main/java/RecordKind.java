/**
 * The domains whose variable types are loaded as lists at start: each list reads the config
 * group of its domain (InteractionMode.getCategory) and keys its variables by that domain.
 */
public class RecordKind {

	/** The client's own variables (the store RecordAccessorHolder.recordAccessor keeps). */
	public static final InteractionMode primaryKind = InteractionMode.INTERACTION_SECONDARY;

	/** The player's variables (the list ResourceIndex2 looks them up in). */
	public static final InteractionMode keyedKind = InteractionMode.ENABLED;

	public static final InteractionMode surfaceKind = InteractionMode.INTERACTION_TERTIARY;

	public static final InteractionMode locKind = InteractionMode.INTERACTION_LINKED;

	public static final InteractionMode extraKind = InteractionMode.INTERACTION_ENTITY;
}
