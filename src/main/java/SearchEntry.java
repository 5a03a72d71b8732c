/**
 * One entry of the searchable list (EntrySource.entryList): its text, and whether a search may
 * match it.
 */
public class SearchEntry {

	String text;

	boolean searchable;

	SearchEntry(String text, boolean searchable) {
		this.text = text;
		this.searchable = searchable;
	}

	String getText(int unused) {
		return this.text;
	}
}
