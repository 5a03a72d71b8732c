/**
 * Resolves the targets the camera's update blocks name by kind and index: kind 0 an NPC of the NPC
 * table, kind 1 a player of client.players. An index with no entity gives null, which leaves the
 * solver without a target.
 */
public class EntityTargetSource implements ControllerListener {

	@Override
	public SceneTarget createTarget(ModeType3 mode, int index, int unused) {
		SceneEntity entity = null;
		if (mode == ModeType3.modeOne) {
			if (index >= 0 && index < client.players.length) {
				entity = client.players[index];
			}
		} else if (mode == ModeType3.modeZero) {
			ObjectNode node = (ObjectNode) client.npcTable.findNode(index);
			if (node != null) {
				entity = (Npc) node.value;
			}
		}
		return entity == null ? null : new EntityTarget(entity);
	}
}
