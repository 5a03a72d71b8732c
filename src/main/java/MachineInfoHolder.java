/**
 * Keeps one MachineInfo in a static field, null until something assigns it.
 */
public class MachineInfoHolder {

	static MachineInfo machineInfo;
}
