/*
 * Publishes a table of int constants that all share the upper half 0x7f07. The values fall into
 * five bands that do not overlap: plain lower-case names from 0x103, upper-case names from 0x123,
 * lower-case names with suffix 0 from 0x13d, upper-case names with suffix 0 from 0x158, and
 * lower-case names with suffix 1 from 0x182 to 0x1a2. Within each band the values rise in the
 * alphabetical order of the letter, so no two constants here share a value.
 */
package app.resources;

/**
 * Each field is a constant variable, so a class that reads one takes a copy of its value when that
 * class is compiled. A changed value here reaches such readers only after they are compiled again.
 */
public final class ResourceIdsG {
    /**
     * Upper-case band: A through Z take the 26 consecutive values 0x7f070123 to 0x7f07013c, so Z
     * is A plus 25 (0x123 + 0x19 = 0x13c). 0x7f070123 is 2131165475 in decimal, below
     * Integer.MAX_VALUE, and every value here starts with 0x7f, so none is negative.
     */
    public static final int resourceIdA = 0x7f070123;
    /**
     * The upper-case suffix-0 band starts at 0x158 and skips 0x159, so B0 is 0x15a rather than A0
     * + 1.
     */
    public static final int resourceIdA0 = 0x7f070158;
    public static final int resourceIdB = 0x7f070124;
    public static final int resourceIdB0 = 0x7f07015a;
    public static final int resourceIdC = 0x7f070125;
    public static final int resourceIdC0 = 0x7f07015b;
    public static final int resourceIdD = 0x7f070126;
    /**
     * D0 jumps from C0's 0x15b to 0x163, leaving 0x15c to 0x162 unassigned in this file. From D0
     * to W0 the values are consecutive again.
     */
    public static final int resourceIdD0 = 0x7f070163;
    public static final int resourceIdE = 0x7f070127;
    public static final int resourceIdE0 = 0x7f070164;
    public static final int resourceIdF = 0x7f070128;
    public static final int resourceIdF0 = 0x7f070165;
    public static final int resourceIdG = 0x7f070129;
    public static final int resourceIdG0 = 0x7f070166;
    public static final int resourceIdH = 0x7f07012a;
    public static final int resourceIdH0 = 0x7f070167;
    public static final int resourceIdI = 0x7f07012b;
    public static final int resourceIdI0 = 0x7f070168;
    public static final int resourceIdJ = 0x7f07012c;
    public static final int resourceIdJ0 = 0x7f070169;
    public static final int resourceIdK = 0x7f07012d;
    public static final int resourceIdK0 = 0x7f07016a;
    public static final int resourceIdL = 0x7f07012e;
    public static final int resourceIdL0 = 0x7f07016b;
    public static final int resourceIdM = 0x7f07012f;
    public static final int resourceIdM0 = 0x7f07016c;
    public static final int resourceIdN = 0x7f070130;
    public static final int resourceIdN0 = 0x7f07016d;
    public static final int resourceIdO = 0x7f070131;
    public static final int resourceIdO0 = 0x7f07016e;
    public static final int resourceIdP = 0x7f070132;
    public static final int resourceIdP0 = 0x7f07016f;
    public static final int resourceIdQ = 0x7f070133;
    public static final int resourceIdQ0 = 0x7f070170;
    public static final int resourceIdR = 0x7f070134;
    public static final int resourceIdR0 = 0x7f070171;
    public static final int resourceIdS = 0x7f070135;
    public static final int resourceIdS0 = 0x7f070172;
    public static final int resourceIdT = 0x7f070136;
    public static final int resourceIdT0 = 0x7f070173;
    public static final int resourceIdU = 0x7f070137;
    public static final int resourceIdU0 = 0x7f070174;
    public static final int resourceIdV = 0x7f070138;
    public static final int resourceIdV0 = 0x7f070175;
    public static final int resourceIdW = 0x7f070139;
    public static final int resourceIdW0 = 0x7f070176;
    public static final int resourceIdX = 0x7f07013a;
    /**
     * X0 jumps from W0's 0x176 to 0x17f. X0, Y0 and Z0 then run consecutively to 0x181, just below
     * the suffix-1 band's start at 0x182.
     */
    public static final int resourceIdX0 = 0x7f07017f;
    public static final int resourceIdY = 0x7f07013b;
    public static final int resourceIdY0 = 0x7f070180;
    public static final int resourceIdZ = 0x7f07013c;
    public static final int resourceIdZ0 = 0x7f070181;
    /**
     * Lower-case letters carry up to three values: the plain name in the 0x103 band, suffix 0 in
     * the 0x13d band and suffix 1 in the 0x182 band. Each group is declared together even though
     * its values lie far apart.
     */
    public static final int resourceIdLowerA = 0x7f070103;
    /**
     * The lower-case suffix-0 band skips 0x13f, so B0 is 0x13e and C0 is 0x140. From C0 the band
     * is consecutive through Z0 at 0x157.
     */
    public static final int resourceIdLowerA0 = 0x7f07013d;
    public static final int resourceIdLowerA1 = 0x7f070182;
    public static final int resourceIdLowerB = 0x7f070104;
    public static final int resourceIdLowerB0 = 0x7f07013e;
    public static final int resourceIdLowerB1 = 0x7f070183;
    public static final int resourceIdLowerC = 0x7f070105;
    public static final int resourceIdLowerC0 = 0x7f070140;
    public static final int resourceIdLowerC1 = 0x7f070184;
    public static final int resourceIdLowerD = 0x7f070106;
    public static final int resourceIdLowerD0 = 0x7f070141;
    public static final int resourceIdLowerD1 = 0x7f070185;
    public static final int resourceIdLowerE = 0x7f070107;
    public static final int resourceIdLowerE0 = 0x7f070142;
    public static final int resourceIdLowerE1 = 0x7f070186;
    public static final int resourceIdLowerF = 0x7f070108;
    public static final int resourceIdLowerF0 = 0x7f070143;
    public static final int resourceIdLowerF1 = 0x7f070187;
    public static final int resourceIdLowerG = 0x7f070109;
    public static final int resourceIdLowerG0 = 0x7f070144;
    public static final int resourceIdLowerG1 = 0x7f070188;
    public static final int resourceIdLowerH = 0x7f07010a;
    public static final int resourceIdLowerH0 = 0x7f070145;
    public static final int resourceIdLowerH1 = 0x7f070189;
    public static final int resourceIdLowerI = 0x7f07010b;
    public static final int resourceIdLowerI0 = 0x7f070146;
    public static final int resourceIdLowerI1 = 0x7f07018a;
    public static final int resourceIdLowerJ = 0x7f07010c;
    public static final int resourceIdLowerJ0 = 0x7f070147;
    public static final int resourceIdLowerJ1 = 0x7f07018b;
    public static final int resourceIdLowerK = 0x7f07010d;
    public static final int resourceIdLowerK0 = 0x7f070148;
    public static final int resourceIdLowerK1 = 0x7f07018c;
    /**
     * Plain lower-case values run consecutively from A at 0x103 to K at 0x10d, then L skips to
     * 0x10f. Later gaps are 0x114, 0x118, 0x11a, 0x11b and 0x11e.
     */
    public static final int resourceIdLowerL = 0x7f07010f;
    public static final int resourceIdLowerL0 = 0x7f070149;
    /**
     * Suffix-1 values are consecutive from A1 at 0x182 to K1 at 0x18c, then L1 jumps to 0x192,
     * skipping 0x18d to 0x191.
     */
    public static final int resourceIdLowerL1 = 0x7f070192;
    public static final int resourceIdLowerM = 0x7f070110;
    public static final int resourceIdLowerM0 = 0x7f07014a;
    public static final int resourceIdLowerM1 = 0x7f070193;
    public static final int resourceIdLowerN = 0x7f070111;
    public static final int resourceIdLowerN0 = 0x7f07014b;
    public static final int resourceIdLowerN1 = 0x7f070195;
    public static final int resourceIdLowerO = 0x7f070112;
    public static final int resourceIdLowerO0 = 0x7f07014c;
    public static final int resourceIdLowerO1 = 0x7f070197;
    public static final int resourceIdLowerP = 0x7f070113;
    public static final int resourceIdLowerP0 = 0x7f07014d;
    public static final int resourceIdLowerP1 = 0x7f070198;
    public static final int resourceIdLowerQ = 0x7f070115;
    public static final int resourceIdLowerQ0 = 0x7f07014e;
    public static final int resourceIdLowerQ1 = 0x7f070199;
    public static final int resourceIdLowerR = 0x7f070116;
    public static final int resourceIdLowerR0 = 0x7f07014f;
    public static final int resourceIdLowerR1 = 0x7f07019a;
    public static final int resourceIdLowerS = 0x7f070117;
    public static final int resourceIdLowerS0 = 0x7f070150;
    public static final int resourceIdLowerS1 = 0x7f07019b;
    public static final int resourceIdLowerT = 0x7f070119;
    public static final int resourceIdLowerT0 = 0x7f070151;
    public static final int resourceIdLowerT1 = 0x7f07019c;
    public static final int resourceIdLowerU = 0x7f07011c;
    public static final int resourceIdLowerU0 = 0x7f070152;
    public static final int resourceIdLowerU1 = 0x7f07019e;
    public static final int resourceIdLowerV = 0x7f07011d;
    public static final int resourceIdLowerV0 = 0x7f070153;
    public static final int resourceIdLowerV1 = 0x7f07019f;
    public static final int resourceIdLowerW = 0x7f07011f;
    public static final int resourceIdLowerW0 = 0x7f070154;
    public static final int resourceIdLowerW1 = 0x7f0701a0;
    public static final int resourceIdLowerX = 0x7f070120;
    public static final int resourceIdLowerX0 = 0x7f070155;
    public static final int resourceIdLowerX1 = 0x7f0701a2;
    /**
     * Y and Z have no suffix-1 constant, so the suffix-1 band ends at X1, 0x7f0701a2, the largest
     * value in this file.
     */
    public static final int resourceIdLowerY = 0x7f070121;
    public static final int resourceIdLowerY0 = 0x7f070156;
    public static final int resourceIdLowerZ = 0x7f070122;
    public static final int resourceIdLowerZ0 = 0x7f070157;
}
