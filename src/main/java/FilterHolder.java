public class FilterHolder {
	/**
	 * The second item config table, built and registered by the loader stage; login passes it the
	 * world's members flag.
	 */
	static ConfigCache filter;
}
