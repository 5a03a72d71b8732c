public class MachineInfoHolder {

	static Object machineInfo;
}
