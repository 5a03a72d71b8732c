/**
 * Marks an object that holds native handles of a Direct3D device.
 */
public interface DeviceResource {
}
