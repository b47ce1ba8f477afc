package com.fenvovel.mvc;

import com.fenvovel.util.BoxingCache;

/**
 *<pre>
 *
 * Boxed state ids and the event mapping table.
 *
 *</pre>
 */
public interface MvcConstants {
	
	/**
	 * Each stateN holds BoxingCache.valueOf(N). The numbers are not contiguous: there is no
	 * constant for 13, 17, 29, 30, 38, 50 or 86.
	 */
	public static final Integer state11=BoxingCache.valueOf(11);
	public static final Integer state12=BoxingCache.valueOf(12);
	public static final Integer state14=BoxingCache.valueOf(14);
	public static final Integer state15=BoxingCache.valueOf(15);
	public static final Integer state16=BoxingCache.valueOf(16);
	/**
	 * Interface fields initialize in textual order, so this runs after state16 and before state19.
	 */
	public static final Integer state18=initState18();

	/**
	 * The result of valueOf(17) is discarded; only valueOf(18) is kept.
	 */
	static Integer initState18() {
		BoxingCache.valueOf(17);

		return BoxingCache.valueOf(18);
	}

	public static final Integer state19=BoxingCache.valueOf(19);
	public static final Integer state20=BoxingCache.valueOf(20);
	public static final Integer state21=BoxingCache.valueOf(21);
	public static final Integer state22=BoxingCache.valueOf(22);
	public static final Integer state23=BoxingCache.valueOf(23);
	public static final Integer state24=BoxingCache.valueOf(24);
	public static final Integer state25=BoxingCache.valueOf(25);
	
	public static final Integer state26=BoxingCache.valueOf(26);	
	public static final Integer state27=BoxingCache.valueOf(27);	
	public static final Integer state28=BoxingCache.valueOf(28);	
	
	public static final Integer state31=initState31();

	/**
	 * The result of valueOf(29) is discarded; state31 holds valueOf(31).
	 */
	static Integer initState31() {
		BoxingCache.valueOf(29);

		return BoxingCache.valueOf(31);
	}

	public static final Integer state32=BoxingCache.valueOf(32);
	public static final Integer state33=BoxingCache.valueOf(33);
	public static final Integer state34=BoxingCache.valueOf(34);
    
    public static final Integer state35=BoxingCache.valueOf(35);
    
    public static final Integer state36=BoxingCache.valueOf(36);
        
    public static final Integer state37=BoxingCache.valueOf(37);

	public static final Integer state39 = initState39();

	/**
	 * The result of valueOf(38) is discarded; state39 holds valueOf(39).
	 */
	static Integer initState39() {
		BoxingCache.valueOf(38);

		return BoxingCache.valueOf(39);
	}

	public static final Integer state40 = BoxingCache
			.valueOf(40);
	public static final Integer state41 = BoxingCache
			.valueOf(41);
	
	public static final Integer state42 = BoxingCache
			.valueOf(42);
	
	
	public static final Integer state43 = BoxingCache
			.valueOf(43);

	public static final Integer state44 = BoxingCache
			.valueOf(44);

    public static final Integer state45 = BoxingCache
            .valueOf(45);
    
	public static final Integer state46 = BoxingCache
			.valueOf(46);

	public static final Integer state47 = BoxingCache
			.valueOf(47);
	
	public static final Integer state48 = BoxingCache
			.valueOf(48);
	
	public static final Integer state49 = BoxingCache
	.valueOf(49);
	

	public static final Integer state51 = BoxingCache
	.valueOf(51);
	
	public static final Integer state52 = BoxingCache
	.valueOf(52);
	
	public static final Integer state53 = BoxingCache
	.valueOf(53);
	public static final Integer state53b = initState53b();

	/**
	 * Returns valueOf(53), so state53b holds the same number as state53, not 54.
	 */
	static Integer initState53b() {
		BoxingCache.valueOf(54);

		return BoxingCache.valueOf(53);
	}


	public static final Integer state54 = BoxingCache
    .valueOf(54);
	
	public static final Integer state55 = BoxingCache
    .valueOf(55);
	
	public static final Integer state56 = BoxingCache
    .valueOf(56);
	
	public static final Integer state57 = BoxingCache
    .valueOf(57);
	
	public static final Integer state58 = BoxingCache
    .valueOf(58);
	
	public static final Integer state59 = BoxingCache
    .valueOf(59);
	
	public static final Integer state60 = BoxingCache
    .valueOf(60);
	
	public static final Integer state61 = BoxingCache
    .valueOf(61);
	
	public static final Integer state62 = BoxingCache
    .valueOf(62);
	
	public static final Integer state63 = BoxingCache
    .valueOf(63);
	
	public static final Integer state64 = BoxingCache
    .valueOf(64);
	
	public static final Integer state65 = BoxingCache
    .valueOf(65);
	
	public static final Integer state66 = BoxingCache
    .valueOf(66);
	
	public static final Integer state67 = BoxingCache
    .valueOf(67);
	
	public static final Integer state68 = BoxingCache
    .valueOf(68);
	
	public static final Integer state69 = BoxingCache
    .valueOf(69);
	
	public static final Integer state70 = BoxingCache
    .valueOf(70);	
	
	public static final Integer state71 = BoxingCache
    .valueOf(71);	
	
	public static final Integer state72 = BoxingCache
    .valueOf(72);	
	
	public static final Integer state73 = BoxingCache
    .valueOf(73);	
	
	public static final Integer state74 = BoxingCache
    .valueOf(74);	
	
	public static final Integer state75 = BoxingCache
    .valueOf(75);	
	
	public static final Integer state76 = BoxingCache
    .valueOf(76);	
	
	public static final Integer state77 = BoxingCache
    .valueOf(77);	
	
	public static final Integer state78 = BoxingCache
    .valueOf(78);		
	
	public static final Integer state79 = BoxingCache
    .valueOf(79);	
	
	public static final Integer state80 = BoxingCache
    .valueOf(80);	
	
	public static final Integer state81 = BoxingCache
    .valueOf(81);	
	
	public static final Integer state82 = BoxingCache
    .valueOf(82);
	public static final Integer state83 = BoxingCache
    .valueOf(83);
	public static final Integer state84 = BoxingCache
    .valueOf(84);
	public static final Integer state85 = BoxingCache
    .valueOf(85);
	
	public static final Integer state87 = initState87();
	
	/**
	 * The result of valueOf(86) is discarded; state87 holds valueOf(87).
	 */
	static Integer initState87() {
		BoxingCache.valueOf(86);
		
		return BoxingCache.valueOf(87);
	}
	
	public static final Integer state88 = BoxingCache.valueOf(88);
	public static final Integer state89 = BoxingCache.valueOf(89);
	public static final Integer state90 = BoxingCache.valueOf(90);
	public static final Integer state91 = BoxingCache.valueOf(91);
	public static final Integer state92 = BoxingCache.valueOf(92);
	public static final Integer state93 = BoxingCache.valueOf(93);
	public static final Integer state94 = BoxingCache.valueOf(94);
	public static final Integer state95 = BoxingCache.valueOf(95);
	public static final Integer state96 = BoxingCache.valueOf(96);
	public static final Integer state97 = BoxingCache.valueOf(97);
	public static final Integer state98 = BoxingCache.valueOf(98);
	public static final Integer state99 = BoxingCache.valueOf(99);
	public static final Integer state100 = BoxingCache.valueOf(100);
	public static final Integer state101 = BoxingCache.valueOf(101);
	public static final Integer state102 = BoxingCache.valueOf(102);
	public static final Integer state103 = BoxingCache.valueOf(103);
	public static final Integer state104 = BoxingCache.valueOf(104);
	public static final Integer state105 = BoxingCache.valueOf(105);
    public static final Integer state110 = BoxingCache.valueOf(110);

	
	/**
	 * Each row has four ints. Every negative entry has the sign bit set, so isTransientId reports
	 * it as transient. The fourth column is either -1 or a value at or above 4001000, the common
	 * action base that MvcManager logs. Several rows share the same third column: 2001003 and
	 * 3001018 both lead to -2147483630. Two rows begin with -2147483614, and both end in 4001004.
	 * 1001002 in the first row is also the id ViewController falls back to for command code 29.
	 */
	public static final int[][] eventMappingTable = {

	{ 1, 1001002, 2, -1 },
	{ 1, 2001004, 2, -1 },
	{ 1, 1001011, -2147483636, -1 },
	{ 1, 2001001, -2147483637, -1 },
	{ 1, 1001012, -2147483635, -1 },
	{ 1, 1001043, -2147483633, -1 },
	{ 1, 1001036, 1, 4001002 },
	{ 1, 1001014, -2147483634, -1 },
	{ 1, 2001002, -2147483632, -1 },
	{ 1, 1001027, -2147483620, -1 },
	{ 1, 1001005, -2147483619, -1 },
	{ 1, 1001015, -2147483631, -1 },
	{ -2147483637, 1001001, 2, -1 },
	{ -2147483632, 1001001, 2, -1 },
	{ 1, 2001003, -2147483630, -1 },
	{ 1, 3001018, -2147483630, -1 },
	{ 1, 3001026, -2147483627, -1 },
	{ 1, 3001024, -2147483629, -1 },
	{ 1, 1001006, -2147483626, -1 },
	{ 1, 1001007, -2147483625, -1 },
	{ 1, 1001009, -2147483624, -1 },
	{ 1, 1001010, -2147483623, -1 },
	{ 1, 1001008, -2147483622, -1 },
	{ 1, 3001043, 2, -1 },
	{ 1, 1001028, -2147483618, -1 },
	{ 1, 1001029, 1, 4001003 },
	{ 1, 2001009, -2147483615, -1 },
	{ 1, 2001012, -2147483613, -1 },
	{ 1, 1001004, -2147483614, -1 },
	{ 1, 1001031, 2, 4001001 },
	{ -2147483614, 1001041, 2, 4001004 },
	{ -2147483614, 3001062, 2, 4001004 },
	{ 1, 3001056, 2, -1 },
	{ 1, 3001063, 2, -1 },
	
	};
}
