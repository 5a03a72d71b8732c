/**
 * Two static fields and no code of their own: a ResourceIndexCache and an NpcDefinitionLoader
 * slot.
 */
public class ChannelStatus {

	public static ResourceIndexCache indexCache;
	public static NpcDefinitionLoader listDefinitions;
}
