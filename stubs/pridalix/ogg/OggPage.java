/*
 * Stand-in for the media binding's Ogg page, handed on to JOrbis's Ogg classes.
 */
package pridalix.ogg;

import com.jcraft.jogg.Page;

import pridalix.misc.SimplePeer;

public class OggPage extends SimplePeer {

	final Page page = new Page();

	public int getSerialNumber() {
		return page.serialno();
	}

	public boolean isBOS() {
		return page.bos() != 0;
	}

	@Override
	protected void clear() {
	}
}
