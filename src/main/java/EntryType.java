public class EntryType {

	public static final EntryType TYPE_1 = new EntryType(1);
	public static final EntryType TYPE_2 = new EntryType(2);
	public static final EntryType TYPE_3 = new EntryType(3);
	public static final EntryType TYPE_4 = new EntryType(4);
	public static final EntryType TYPE_5 = new EntryType(5);
	public static final EntryType TYPE_6 = new EntryType(6);
	public static final EntryType TYPE_7 = new EntryType(7);
	public static final EntryType TYPE_8 = new EntryType(8);
	public static final EntryType TYPE_9 = new EntryType(9);
	public static final EntryType TYPE_10 = new EntryType(10);

	final int id;

	EntryType(int id) {
		this.id = id;
	}
}
