/**
 * Holds a single static String, javaVendor, which stays null until something assigns it.
 */
public class VendorInfo {

	static String javaVendor;
}
