/**
 * Named list entry whose text and value come either from its own override or from the shared entry
 * at CacheHolder.entries[typeIndex]. A nonzero overrideCode selects the override, so every text
 * getter returns overrideText and getDisplayValue returns the code itself. When the code is zero,
 * they return the entry's text or count.
 */
public class ListItem extends AbstractFlagged {
	int overrideCode;

	public String name;

	public String description;

	public int level = -2077816405;

	public int count;

	String overrideText;

	/**
	 * typeIndex is inherited from AbstractFlagged; an index outside the entries array throws.
	 */
	ScriptInterfaceOps getEntry(int dummy) {
		return CacheHolder.entries[287081471 * this.typeIndex];
	}

	public String getName() {
		return 0 != overrideCode * -423519301 ? overrideText : this.getEntry(394980557).text;
	}

	public int getDisplayValue(short dummy) {
		if (0 != this.overrideCode * -423519301) {
			return this.overrideCode * -423519301;
		} else {
			return this.getEntry(-797072244).count * -1339725103;
		}
	}

	public String getLabel(byte dummy) {
		return 0 != this.overrideCode * -423519301 ? this.overrideText : this.getEntry(266252200).text;
	}

	ScriptInterfaceOps getEntryPrimary() {
		return CacheHolder.entries[287081471 * this.typeIndex];
	}

	ScriptInterfaceOps getEntrySecondary() {
		return CacheHolder.entries[287081471 * this.typeIndex];
	}

	ListItem() {
	}

	public String getTitle() {
		return 0 != this.overrideCode * -423519301 ? this.overrideText : this.getEntry(-1913233613).text;
	}

	public String getSubtitle() {
		return 0 != this.overrideCode * -423519301 ? this.overrideText : this.getEntry(-631849074).text;
	}

	public String getHint() {
		return 0 != this.overrideCode * -423519301 ? this.overrideText : this.getEntry(-406249423).text;
	}
}
