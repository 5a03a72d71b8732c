public class PoolHolder {

	static MemoryPool memoryPool;
}
