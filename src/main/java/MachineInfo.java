/**
 * The description of this machine that the login block carries: operating system, Java runtime,
 * heap limit and processor count, read once when the object is made. Strings go out as
 * zero-terminated Windows-1252, one byte a character.
 */
public class MachineInfo {
	static final int VERSION = 1;
	int osType;
	boolean is64Bit;
	String osVersion;
	String javaVendor;
	String javaVersion;
	int maxMemoryMb;
	int processorCount;

	MachineInfo() {
		String os = SystemInfo.osName == null ? "" : SystemInfo.osName.toLowerCase();
		if (os.startsWith("win")) {
			this.osType = 1;
		} else if (os.startsWith("mac")) {
			this.osType = 2;
		} else if (os.startsWith("linux")) {
			this.osType = 3;
		} else {
			this.osType = 4;
		}
		String arch = SystemInfo.osArch == null ? "" : SystemInfo.osArch;
		this.is64Bit = arch.contains("64");
		this.osVersion = SystemInfo.osVersion == null ? "" : SystemInfo.osVersion;
		this.javaVendor = VendorInfo.javaVendor == null ? "" : VendorInfo.javaVendor;
		this.javaVersion = ClientGroup.javaVersion == null ? "" : ClientGroup.javaVersion;
		this.maxMemoryMb = AppletClientBase.maxMemoryMb * -197065905;
		this.processorCount = AppletClientBase.processorCount * 1217222285;
	}

	int getSize(byte unused) {
		return 3 + this.osVersion.length() + 1 + this.javaVendor.length() + 1 + this.javaVersion.length() + 1 + 2 + 1;
	}

	void write(PacketBuffer buffer, byte unused) {
		buffer.writeByteRaw(VERSION, 1302373931);
		buffer.writeByteRaw(this.osType, 1302373931);
		buffer.writeByteRaw(this.is64Bit ? 1 : 0, 1302373931);
		buffer.writeCString(this.osVersion);
		buffer.writeCString(this.javaVendor);
		buffer.writeCString(this.javaVersion);
		buffer.writeShort(Math.min(this.maxMemoryMb, 65535), 0);
		buffer.writeByteRaw(Math.min(this.processorCount, 255), 1302373931);
	}
}
