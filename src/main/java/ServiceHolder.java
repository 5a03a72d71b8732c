/**
 * Holds one static ClientSettings reference, service, which is null until assigned.
 */
public class ServiceHolder {

	static ClientSettings service;
}
