/**
 * A record of a config group that ConfigRecordTable reads by id: each file is a list of opcodes
 * ended by 0, as the definitions read theirs.
 */
public interface ConfigRecord {

	void decode(PacketBuffer buffer);
}
