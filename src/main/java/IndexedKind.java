/**
 * Holds a fixed set of shared IndexedKind instances. Each one is built once during class
 * initialization from an integer, which the constructor stores in index after scaling it by a
 * constant. Field initializers and the static block run in textual order: kind847 is created
 * first, then the static block fills in the others, and the named aliases read them after that.
 * Four getters each return a newly allocated array holding the same instances in the same order. A
 * separate static helper works on a ScriptState int stack and replaces its top value with a
 * widget's varpId.
 */
public class IndexedKind {

	/**
	 * The kind fields stay null until class initialization reaches their assignment. Code in
	 * another class that reads one triggers initialization first, so it sees the assigned object.
	 * Fields marked public are the ones meant to be read from outside this package.
	 */
	static IndexedKind kind773;
	static IndexedKind kind774;
	static IndexedKind kind775;
	static IndexedKind kind776;
	static IndexedKind kind777;
	static IndexedKind kind778;
	static IndexedKind kind779;
	static IndexedKind kind780;
	static IndexedKind kind781;
	static IndexedKind kind782;
	static IndexedKind kind783;
	static IndexedKind kind784;
	static IndexedKind kind785;
	static IndexedKind kind786;
	static IndexedKind kind787;
	static IndexedKind kind788;
	static IndexedKind kind789;
	static IndexedKind kind790;
	static IndexedKind kind791;
	static IndexedKind kind792;
	static IndexedKind kind793;
	static IndexedKind kind794;
	static IndexedKind kind795;
	static IndexedKind kind796;
	static IndexedKind kind797;
	static IndexedKind kind798;
	static IndexedKind kind799;
	public static IndexedKind kind800;
	static IndexedKind kind801;
	static IndexedKind kind802;
	static IndexedKind kind803;
	static IndexedKind kind804;
	static IndexedKind kind805;
	static IndexedKind kind806;
	static IndexedKind kind807;
	static IndexedKind kind808;
	static IndexedKind kind809;
	static IndexedKind kind810;
	static IndexedKind kind811;
	static IndexedKind kind812;
	static IndexedKind kind813;
	public static IndexedKind kind814;
	public static IndexedKind kind815;
	public static IndexedKind kind816;
	static IndexedKind kind817;
	static IndexedKind kind818;
	static IndexedKind kind819;
	public static IndexedKind kind820;
	static IndexedKind kind821;
	static IndexedKind kind822;
	static IndexedKind kind823;
	static IndexedKind kind824;
	static IndexedKind kind825;
	static IndexedKind kind826;
	public static IndexedKind kind827;
	static IndexedKind kind828;
	static IndexedKind kind829;
	static IndexedKind kind830;
	static IndexedKind kind831;
	static IndexedKind kind832;
	static IndexedKind kind833;
	static IndexedKind kind834;
	static IndexedKind kind835;
	static IndexedKind kind836;
	static IndexedKind kind837;
	static IndexedKind kind838;
	static IndexedKind kind839;
	static IndexedKind kind840;
	static IndexedKind kind841;
	/**
	 * This is the only instance field. It holds the constructor argument multiplied by a constant,
	 * not the raw argument, so it should only be compared with values scaled the same way.
	 */
	public int index;
	static IndexedKind kind843;
	static IndexedKind kind844;
	static IndexedKind kind845;
	static IndexedKind kind846;
	/**
	 * This initializer runs before the static block below because it comes earlier in the source.
	 * Its argument, 124, is the highest passed anywhere in this class, and the getters list this
	 * instance first.
	 */
	static IndexedKind kind847 = new IndexedKind(124);
	static IndexedKind kind848;
	static IndexedKind kind849;
	static IndexedKind kind850;
	static IndexedKind kind851;
	static IndexedKind kind852;
	static IndexedKind kind853;
	static IndexedKind kind854;
	static IndexedKind kind855;
	static IndexedKind kind856;
	static IndexedKind kind857;
	static IndexedKind kind858;
	static IndexedKind kind859;
	static IndexedKind kind860;
	static IndexedKind kind861;
	static IndexedKind kind862;
	static IndexedKind kind863;
	static IndexedKind kind864;
	static IndexedKind kind865;
	static IndexedKind kind866;
	static IndexedKind kind867;
	public static IndexedKind kind868;
	static IndexedKind kind869;
	static IndexedKind kind870;
	static IndexedKind kind871;
	static IndexedKind kind872;
	static IndexedKind kind873;
	public static IndexedKind kind874;
	static IndexedKind kind875;
	static IndexedKind kind876;
	static IndexedKind kind877;
	static IndexedKind kind878;
	static IndexedKind kind879;
	static IndexedKind kind880;
	static IndexedKind kind881;
	static IndexedKind kind882;
	static IndexedKind kind883;
	static IndexedKind kind884;
	static IndexedKind kind885;
	static IndexedKind kind886;
	static IndexedKind kind887;
	static IndexedKind kind888;
	static IndexedKind kind889;
	static IndexedKind kind890;
	static IndexedKind kind891;
	static IndexedKind kind892;
	static IndexedKind kind893;
	static IndexedKind kind894;
	static IndexedKind kind895;
	static IndexedKind kind896;
	static IndexedKind kind897;
	static IndexedKind kind898;

	/**
	 * Runs once, after kind847's initializer and before the alias constants further down. The
	 * assignment order has nothing to do with the field names or the argument values: kind804 gets
	 * 40, kind854 gets 2 and kind777 gets 0.
	 */
	static
	{
		kind804 = new IndexedKind(40);
		kind868 = new IndexedKind(21);
		kind776 = new IndexedKind(37);
		kind883 = new IndexedKind(98);
		kind854 = new IndexedKind(2);
		kind779 = new IndexedKind(121);
		kind780 = new IndexedKind(123);
		kind781 = new IndexedKind(85);
		kind782 = new IndexedKind(48);
		kind821 = new IndexedKind(72);
		kind784 = new IndexedKind(10);
		kind785 = new IndexedKind(108);
		kind786 = new IndexedKind(107);
		kind787 = new IndexedKind(89);
		kind844 = new IndexedKind(56);
		kind789 = new IndexedKind(34);
		kind790 = new IndexedKind(18);
		kind791 = new IndexedKind(101);
		kind792 = new IndexedKind(68);
		kind870 = new IndexedKind(110);
		kind794 = new IndexedKind(93);
		kind795 = new IndexedKind(58);
		kind898 = new IndexedKind(45);
		kind820 = new IndexedKind(76);
		kind800 = new IndexedKind(50);
		kind827 = new IndexedKind(20);
		kind874 = new IndexedKind(4);
		kind803 = new IndexedKind(102);
		kind802 = new IndexedKind(27);
		kind830 = new IndexedKind(38);
		kind773 = new IndexedKind(122);
		kind888 = new IndexedKind(44);
		kind806 = new IndexedKind(83);
		kind807 = new IndexedKind(30);
		kind808 = new IndexedKind(99);
		kind809 = new IndexedKind(60);
		kind810 = new IndexedKind(74);
		kind774 = new IndexedKind(49);
		kind812 = new IndexedKind(75);
		kind813 = new IndexedKind(61);
		kind814 = new IndexedKind(70);
		kind856 = new IndexedKind(6);
		kind816 = new IndexedKind(35);
		kind817 = new IndexedKind(111);
		kind797 = new IndexedKind(46);
		kind839 = new IndexedKind(15);
		kind893 = new IndexedKind(32);
		kind831 = new IndexedKind(91);
		kind793 = new IndexedKind(66);
		kind823 = new IndexedKind(23);
		kind824 = new IndexedKind(42);
		kind825 = new IndexedKind(96);
		kind826 = new IndexedKind(105);
		kind835 = new IndexedKind(118);
		kind788 = new IndexedKind(9);
		kind829 = new IndexedKind(104);
		kind867 = new IndexedKind(11);
		kind852 = new IndexedKind(19);
		kind832 = new IndexedKind(106);
		kind833 = new IndexedKind(63);
		kind834 = new IndexedKind(3);
		kind796 = new IndexedKind(77);
		kind836 = new IndexedKind(73);
		kind837 = new IndexedKind(22);
		kind838 = new IndexedKind(26);
		kind896 = new IndexedKind(103);
		kind840 = new IndexedKind(117);
		kind783 = new IndexedKind(88);
		kind841 = new IndexedKind(31);
		kind815 = new IndexedKind(112);
		kind801 = new IndexedKind(14);
		kind845 = new IndexedKind(52);
		kind846 = new IndexedKind(1);
		kind889 = new IndexedKind(80);
		kind848 = new IndexedKind(97);
		kind828 = new IndexedKind(7);
		kind872 = new IndexedKind(120);
		kind851 = new IndexedKind(55);
		kind869 = new IndexedKind(71);
		kind853 = new IndexedKind(92);
		kind871 = new IndexedKind(67);
		kind855 = new IndexedKind(12);
		kind778 = new IndexedKind(82);
		kind857 = new IndexedKind(64);
		kind850 = new IndexedKind(114);
		kind859 = new IndexedKind(43);
		kind860 = new IndexedKind(29);
		kind819 = new IndexedKind(100);
		kind862 = new IndexedKind(94);
		kind863 = new IndexedKind(69);
		kind849 = new IndexedKind(81);
		kind865 = new IndexedKind(109);
		kind866 = new IndexedKind(5);
		kind818 = new IndexedKind(78);
		kind861 = new IndexedKind(84);
		kind775 = new IndexedKind(115);
		kind799 = new IndexedKind(59);
		kind822 = new IndexedKind(62);
		kind864 = new IndexedKind(79);
		kind873 = new IndexedKind(16);
		kind811 = new IndexedKind(53);
		kind875 = new IndexedKind(47);
		kind876 = new IndexedKind(36);
		kind877 = new IndexedKind(90);
		kind878 = new IndexedKind(57);
		kind879 = new IndexedKind(24);
		kind880 = new IndexedKind(41);
		kind881 = new IndexedKind(39);
		kind882 = new IndexedKind(54);
		kind805 = new IndexedKind(65);
		kind884 = new IndexedKind(86);
		kind885 = new IndexedKind(8);
		kind886 = new IndexedKind(17);
		kind887 = new IndexedKind(116);
		kind895 = new IndexedKind(119);
		kind843 = new IndexedKind(95);
		kind890 = new IndexedKind(51);
		kind891 = new IndexedKind(33);
		kind892 = new IndexedKind(87);
		kind777 = new IndexedKind(0);
		kind894 = new IndexedKind(28);
		kind798 = new IndexedKind(25);
		kind858 = new IndexedKind(13);
		kind897 = new IndexedKind(113);
	}

	// Shader parameter types: Direct3DEffect sizes constants by them (4, 20, 50, 112 one register,
	// 70 two, 35 four); an array (compound, indexed) carries its element type and count.
	static final IndexedKind FLOAT = kind815;
	/**
	 * These aliases read kind fields assigned in the static block above, so they hold the same
	 * objects and == is true between an alias and its field. If these declarations were moved
	 * above the block, they would capture null, because static initialization follows source
	 * order.
	 */
	static final IndexedKind FLOAT_ALT = kind820;
	/**
	 * VECTOR2 is kind800, built with 50. VECTOR3 is kind827, built with 20. VECTOR4 is kind874,
	 * built with 4.
	 */
	static final IndexedKind VECTOR2 = kind800;
	static final IndexedKind VECTOR3 = kind827;
	static final IndexedKind VECTOR4 = kind874;
	/**
	 * MATRIX_ROWS2 is kind814, built with 70, and MATRIX_ROWS4 is kind816, built with 35.
	 */
	static final IndexedKind MATRIX_ROWS2 = kind814;
	static final IndexedKind MATRIX_ROWS4 = kind816;
	/**
	 * ARRAY, INDEXED and compound all refer to kind868, built with 21. An identity check cannot
	 * tell them apart, so code that branches on one of them also matches the other two.
	 */
	static final IndexedKind ARRAY = kind868;
	static final IndexedKind INDEXED = kind868;
	static final IndexedKind compound = kind868;

	 /**
	  * Allocates a new array on every call, so a caller may overwrite or reorder entries without
	  * affecting the shared fields or other callers' arrays. Positions do not follow the
	  * constructor argument: position 0 holds kind847 (124), position 1 holds kind804 (40), and
	  * the last holds kind897 (113).
	  */
	 static IndexedKind[] getAllKinds()
	 {
		 return new IndexedKind[]
		 {
				 kind847, kind804, kind868, kind776, kind883, kind854,
				 kind779, kind780, kind781, kind782, kind821, kind784, kind785,
				 kind786, kind787, kind844, kind789, kind790, kind791, kind792,
				 kind870, kind794, kind795, kind898, kind820, kind800, kind827,
				 kind874, kind803, kind802, kind830, kind773, kind888, kind806,
				 kind807, kind808, kind809, kind810, kind774, kind812, kind813,
				 kind814, kind856, kind816, kind817, kind797, kind839, kind893,
				 kind831, kind793, kind823, kind824, kind825, kind826, kind835,
				 kind788, kind829, kind867, kind852, kind832, kind833, kind834,
				 kind796, kind836, kind837, kind838, kind896, kind840, kind783,
				 kind841, kind815, kind801, kind845, kind846, kind889, kind848,
				 kind828, kind872, kind851, kind869, kind853, kind871, kind855,
				 kind778, kind857, kind850, kind859, kind860, kind819, kind862,
				 kind863, kind849, kind865, kind866, kind818, kind861, kind775,
				 kind799, kind822, kind864, kind873, kind811, kind875, kind876,
				 kind877, kind878, kind879, kind880, kind881, kind882, kind805,
				 kind884, kind885, kind886, kind887, kind895, kind843, kind890,
				 kind891, kind892, kind777, kind894, kind798, kind858, kind897
		 };
	 }

	/**
	 * Returns the same instances in the same order as getAllKinds, again in a fresh array. If the
	 * list changes, all four getters need the same edit, or callers that use different getters
	 * will disagree on positions.
	 */
	static IndexedKind[] getKindsTable()
	{
		return new IndexedKind[]
		{
				kind847, kind804, kind868, kind776, kind883, kind854,
				kind779, kind780, kind781, kind782, kind821, kind784, kind785,
				kind786, kind787, kind844, kind789, kind790, kind791, kind792,
				kind870, kind794, kind795, kind898, kind820, kind800, kind827,
				kind874, kind803, kind802, kind830, kind773, kind888, kind806,
				kind807, kind808, kind809, kind810, kind774, kind812, kind813,
				kind814, kind856, kind816, kind817, kind797, kind839, kind893,
				kind831, kind793, kind823, kind824, kind825, kind826, kind835,
				kind788, kind829, kind867, kind852, kind832, kind833, kind834,
				kind796, kind836, kind837, kind838, kind896, kind840, kind783,
				kind841, kind815, kind801, kind845, kind846, kind889, kind848,
				kind828, kind872, kind851, kind869, kind853, kind871, kind855,
				kind778, kind857, kind850, kind859, kind860, kind819, kind862,
				kind863, kind849, kind865, kind866, kind818, kind861, kind775,
				kind799, kind822, kind864, kind873, kind811, kind875, kind876,
				kind877, kind878, kind879, kind880, kind881, kind882, kind805,
				kind884, kind885, kind886, kind887, kind895, kind843, kind890,
				kind891, kind892, kind777, kind894, kind798, kind858, kind897
		};
	}

	/**
	 * Same contents and order as getAllKinds and getKindsTable, newly allocated on each call.
	 */
	static IndexedKind[] getKindsList()
	{
		return new IndexedKind[]
		{
				kind847, kind804, kind868, kind776, kind883, kind854,
				kind779, kind780, kind781, kind782, kind821, kind784, kind785,
				kind786, kind787, kind844, kind789, kind790, kind791, kind792,
				kind870, kind794, kind795, kind898, kind820, kind800, kind827,
				kind874, kind803, kind802, kind830, kind773, kind888, kind806,
				kind807, kind808, kind809, kind810, kind774, kind812, kind813,
				kind814, kind856, kind816, kind817, kind797, kind839, kind893,
				kind831, kind793, kind823, kind824, kind825, kind826, kind835,
				kind788, kind829, kind867, kind852, kind832, kind833, kind834,
				kind796, kind836, kind837, kind838, kind896, kind840, kind783,
				kind841, kind815, kind801, kind845, kind846, kind889, kind848,
				kind828, kind872, kind851, kind869, kind853, kind871, kind855,
				kind778, kind857, kind850, kind859, kind860, kind819, kind862,
				kind863, kind849, kind865, kind866, kind818, kind861, kind775,
				kind799, kind822, kind864, kind873, kind811, kind875, kind876,
				kind877, kind878, kind879, kind880, kind881, kind882, kind805,
				kind884, kind885, kind886, kind887, kind895, kind843, kind890,
				kind891, kind892, kind777, kind894, kind798, kind858, kind897
		};
	}

	/**
	 * Same contents and order as the other three getters, in a new array per call, so callers can
	 * mutate it freely.
	 */
	static IndexedKind[] getKindsArray()
	{
		return new IndexedKind[]
		{
				kind847, kind804, kind868, kind776, kind883, kind854,
				kind779, kind780, kind781, kind782, kind821, kind784, kind785,
				kind786, kind787, kind844, kind789, kind790, kind791, kind792,
				kind870, kind794, kind795, kind898, kind820, kind800, kind827,
				kind874, kind803, kind802, kind830, kind773, kind888, kind806,
				kind807, kind808, kind809, kind810, kind774, kind812, kind813,
				kind814, kind856, kind816, kind817, kind797, kind839, kind893,
				kind831, kind793, kind823, kind824, kind825, kind826, kind835,
				kind788, kind829, kind867, kind852, kind832, kind833, kind834,
				kind796, kind836, kind837, kind838, kind896, kind840, kind783,
				kind841, kind815, kind801, kind845, kind846, kind889, kind848,
				kind828, kind872, kind851, kind869, kind853, kind871, kind855,
				kind778, kind857, kind850, kind859, kind860, kind819, kind862,
				kind863, kind849, kind865, kind866, kind818, kind861, kind775,
				kind799, kind822, kind864, kind873, kind811, kind875, kind876,
				kind877, kind878, kind879, kind880, kind881, kind882, kind805,
				kind884, kind885, kind886, kind887, kind895, kind843, kind890,
				kind891, kind892, kind777, kind894, kind798, kind858, kind897
		};
	}

	/**
	 * Computes i times -132802365 in int arithmetic, which wraps on overflow. For example, i = 0
	 * gives 0, i = 1 gives -132802365, and i = 2 gives -265604730.
	 */
	IndexedKind(int i)
	{
		index = -132802365 * i;
	}

	/**
	 * The byte argument is not read. The component id comes only from the int stack, so the caller
	 * must push it before this runs.
	 */
	final static void pushWidgetVarpId(ScriptState scriptState, byte i)
	{
		// pops a component id off the int stack and pushes that component's value in its place
		Widget widget = ArcSteeringResolver.getLoadedComponent(scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127], 1689362501);
		// The first expression lowered intStackSize by one scaled step to reach the top slot. This
		// one raises it back and writes at size minus one, which is the same slot, so the stack
		// depth ends unchanged. The value written is varpId multiplied by a constant, not the raw
		// field.
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 1675808965 * widget.varpId;
	}

}
