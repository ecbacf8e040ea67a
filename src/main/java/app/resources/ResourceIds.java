/*
 * Declares a grid of int resource ids as named constants: an Upper and a Lower series, each
 * running A to Z with a bare name and digit suffixes, plus three toolbar title ids copied from
 * another class. There are no methods and no mutable state. Every field is public static final, so
 * callers read the values directly and no call order matters. Fields set from int literals are
 * compile-time constants, and javac copies them into each class that reads them, so a changed
 * value reaches those classes only after they are recompiled as well.
 */
package app.resources;

/**
 * A class holding the resource ids used in the app.
 */
public final class ResourceIds {

    /**
     * In the Upper series, letters A to J each have a bare name plus suffixes 0 to 4, while K to Z
     * stop at suffix 3. Code that builds names or tables over all letters must not expect an Upper
     * suffix 4 past J. Within one suffix the values climb with the letter, for example the bare
     * names run from 2131951852 for A to 2131951877 for Z. The spacing across suffixes is uneven
     * (A gives 2131951852, 2131951918, 2131951973, ...), so each id has to be read from its own
     * field rather than computed from another.
     */
    public static final int resIdUpperA = 2131951852;
    public static final int resIdUpperA0 = 2131951918;
    public static final int resIdUpperA1 = 2131951973;
    public static final int resIdUpperA2 = 2131952039;
    public static final int resIdUpperA3 = 2131952094;
    /**
     * The Upper suffix 4 values, starting with 2131952174 here, lie above every Lower value, whose
     * highest is 2131952172 for lowercase Z4.
     */
    public static final int resIdUpperA4 = 2131952174;
    public static final int resIdUpperB = 2131951853;
    public static final int resIdUpperB0 = 2131951919;
    public static final int resIdUpperB1 = 2131951974;
    public static final int resIdUpperB2 = 2131952040;
    public static final int resIdUpperB3 = 2131952095;
    public static final int resIdUpperB4 = 2131952175;
    public static final int resIdUpperC = 2131951854;
    public static final int resIdUpperC0 = 2131951920;
    public static final int resIdUpperC1 = 2131951975;
    public static final int resIdUpperC2 = 2131952041;
    public static final int resIdUpperC3 = 2131952097;
    public static final int resIdUpperC4 = 2131952176;
    public static final int resIdUpperD = 2131951855;
    public static final int resIdUpperD0 = 2131951921;
    public static final int resIdUpperD1 = 2131951976;
    public static final int resIdUpperD2 = 2131952042;
    public static final int resIdUpperD3 = 2131952098;
    public static final int resIdUpperD4 = 2131952177;
    public static final int resIdUpperE = 2131951856;
    public static final int resIdUpperE0 = 2131951922;
    public static final int resIdUpperE1 = 2131951977;
    public static final int resIdUpperE2 = 2131952043;
    public static final int resIdUpperE3 = 2131952099;
    public static final int resIdUpperE4 = 2131952178;
    public static final int resIdUpperF = 2131951857;
    public static final int resIdUpperF0 = 2131951923;
    public static final int resIdUpperF1 = 2131951978;
    public static final int resIdUpperF2 = 2131952044;
    public static final int resIdUpperF3 = 2131952100;
    public static final int resIdUpperF4 = 2131952179;
    public static final int resIdUpperG = 2131951858;
    public static final int resIdUpperG0 = 2131951924;
    public static final int resIdUpperG1 = 2131951979;
    public static final int resIdUpperG2 = 2131952045;
    public static final int resIdUpperG3 = 2131952101;
    public static final int resIdUpperG4 = 2131952180;
    public static final int resIdUpperH = 2131951859;
    public static final int resIdUpperH0 = 2131951925;
    public static final int resIdUpperH1 = 2131951980;
    public static final int resIdUpperH2 = 2131952046;
    public static final int resIdUpperH3 = 2131952102;
    public static final int resIdUpperH4 = 2131952181;
    public static final int resIdUpperI = 2131951860;
    public static final int resIdUpperI0 = 2131951926;
    public static final int resIdUpperI1 = 2131951981;
    public static final int resIdUpperI2 = 2131952047;
    public static final int resIdUpperI3 = 2131952108;
    public static final int resIdUpperI4 = 2131952182;
    public static final int resIdUpperJ = 2131951861;
    public static final int resIdUpperJ0 = 2131951927;
    public static final int resIdUpperJ1 = 2131951982;
    public static final int resIdUpperJ2 = 2131952048;
    public static final int resIdUpperJ3 = 2131952109;
    public static final int resIdUpperJ4 = 2131952187;
    /**
     * From K onward the Upper series has no suffix 4 field, so a reference to one for these
     * letters fails to compile rather than yielding a default value.
     */
    public static final int resIdUpperK = 2131951862;
    public static final int resIdUpperK0 = 2131951928;
    public static final int resIdUpperK1 = 2131951983;
    public static final int resIdUpperK2 = 2131952049;
    public static final int resIdUpperK3 = 2131952110;
    public static final int resIdUpperL = 2131951863;
    public static final int resIdUpperL0 = 2131951929;
    public static final int resIdUpperL1 = 2131951984;
    public static final int resIdUpperL2 = 2131952050;
    public static final int resIdUpperL3 = 2131952111;
    public static final int resIdUpperM = 2131951864;
    public static final int resIdUpperM0 = 2131951930;
    public static final int resIdUpperM1 = 2131951985;
    public static final int resIdUpperM2 = 2131952051;
    public static final int resIdUpperM3 = 2131952112;
    public static final int resIdUpperN = 2131951865;
    public static final int resIdUpperN0 = 2131951931;
    public static final int resIdUpperN1 = 2131951986;
    public static final int resIdUpperN2 = 2131952052;
    public static final int resIdUpperN3 = 2131952113;
    public static final int resIdUpperO = 2131951866;
    public static final int resIdUpperO0 = 2131951932;
    public static final int resIdUpperO1 = 2131951987;
    public static final int resIdUpperO2 = 2131952054;
    public static final int resIdUpperO3 = 2131952114;
    public static final int resIdUpperP = 2131951867;
    public static final int resIdUpperP0 = 2131951933;
    public static final int resIdUpperP1 = 2131951988;
    public static final int resIdUpperP2 = 2131952055;
    public static final int resIdUpperP3 = 2131952115;
    public static final int resIdUpperQ = 2131951868;
    public static final int resIdUpperQ0 = 2131951934;
    public static final int resIdUpperQ1 = 2131951989;
    public static final int resIdUpperQ2 = 2131952056;
    public static final int resIdUpperQ3 = 2131952116;
    public static final int resIdUpperR = 2131951869;
    public static final int resIdUpperR0 = 2131951935;
    public static final int resIdUpperR1 = 2131951990;
    public static final int resIdUpperR2 = 2131952057;
    public static final int resIdUpperR3 = 2131952117;
    public static final int resIdUpperS = 2131951870;
    public static final int resIdUpperS0 = 2131951936;
    /**
     * Neighbouring letters do not always hold consecutive values: R1 is 2131951990 but S1 is
     * 2131952000. Adding one to an id therefore does not reliably give the next letter's id.
     */
    public static final int resIdUpperS1 = 2131952000;
    public static final int resIdUpperS2 = 2131952058;
    public static final int resIdUpperS3 = 2131952120;
    public static final int resIdUpperT = 2131951871;
    public static final int resIdUpperT0 = 2131951937;
    public static final int resIdUpperT1 = 2131952001;
    public static final int resIdUpperT2 = 2131952059;
    public static final int resIdUpperT3 = 2131952123;
    public static final int resIdUpperU = 2131951872;
    public static final int resIdUpperU0 = 2131951938;
    public static final int resIdUpperU1 = 2131952002;
    public static final int resIdUpperU2 = 2131952060;
    public static final int resIdUpperU3 = 2131952124;
    public static final int resIdUpperV = 2131951873;
    public static final int resIdUpperV0 = 2131951939;
    public static final int resIdUpperV1 = 2131952003;
    public static final int resIdUpperV2 = 2131952061;
    public static final int resIdUpperV3 = 2131952125;
    public static final int resIdUpperW = 2131951874;
    public static final int resIdUpperW0 = 2131951940;
    public static final int resIdUpperW1 = 2131952004;
    public static final int resIdUpperW2 = 2131952062;
    public static final int resIdUpperW3 = 2131952140;
    public static final int resIdUpperX = 2131951875;
    public static final int resIdUpperX0 = 2131951941;
    public static final int resIdUpperX1 = 2131952005;
    public static final int resIdUpperX2 = 2131952063;
    public static final int resIdUpperX3 = 2131952142;
    public static final int resIdUpperY = 2131951876;
    public static final int resIdUpperY0 = 2131951942;
    public static final int resIdUpperY1 = 2131952006;
    public static final int resIdUpperY2 = 2131952064;
    public static final int resIdUpperY3 = 2131952143;
    public static final int resIdUpperZ = 2131951877;
    public static final int resIdUpperZ0 = 2131951943;
    public static final int resIdUpperZ1 = 2131952007;
    public static final int resIdUpperZ2 = 2131952065;
    public static final int resIdUpperZ3 = 2131952144;

    /**
     * Unlike the Upper series, every Lower letter from A to Z has a bare name and all suffixes 0
     * to 4. For each suffix the Lower values sit below the Upper ones, for example lowercase A is
     * 2131951821 against 2131951852 for uppercase A. Sorted by value, the ids therefore run: Lower
     * bare, Upper bare, Lower 0, Upper 0, and so on up to Upper 4.
     */
    public static final int resIdLowerA = 2131951821;
    public static final int resIdLowerA0 = 2131951878;
    public static final int resIdLowerA1 = 2131951944;
    public static final int resIdLowerA2 = 2131952008;
    public static final int resIdLowerA3 = 2131952066;
    /**
     * The Lower suffix 4 block starts directly after the Upper suffix 3 block ends, since
     * uppercase Z3 is 2131952144 and this is 2131952145.
     */
    public static final int resIdLowerA4 = 2131952145;
    public static final int resIdLowerB = 2131951822;
    public static final int resIdLowerB0 = 2131951879;
    public static final int resIdLowerB1 = 2131951945;
    public static final int resIdLowerB2 = 2131952009;
    public static final int resIdLowerB3 = 2131952067;
    public static final int resIdLowerB4 = 2131952146;
    /**
     * Gaps also occur inside the Lower series. B is 2131951822 and C is 2131951825, so the two
     * values between them belong to none of these fields.
     */
    public static final int resIdLowerC = 2131951825;
    public static final int resIdLowerC0 = 2131951880;
    public static final int resIdLowerC1 = 2131951946;
    public static final int resIdLowerC2 = 2131952010;
    public static final int resIdLowerC3 = 2131952068;
    public static final int resIdLowerC4 = 2131952147;
    public static final int resIdLowerD = 2131951826;
    public static final int resIdLowerD0 = 2131951881;
    public static final int resIdLowerD1 = 2131951947;
    public static final int resIdLowerD2 = 2131952013;
    public static final int resIdLowerD3 = 2131952069;
    public static final int resIdLowerD4 = 2131952148;
    public static final int resIdLowerE = 2131951827;
    public static final int resIdLowerE0 = 2131951882;
    public static final int resIdLowerE1 = 2131951948;
    public static final int resIdLowerE2 = 2131952014;
    public static final int resIdLowerE3 = 2131952070;
    public static final int resIdLowerE4 = 2131952149;
    public static final int resIdLowerF = 2131951828;
    public static final int resIdLowerF0 = 2131951883;
    public static final int resIdLowerF1 = 2131951949;
    public static final int resIdLowerF2 = 2131952015;
    public static final int resIdLowerF3 = 2131952071;
    public static final int resIdLowerF4 = 2131952150;
    public static final int resIdLowerG = 2131951829;
    public static final int resIdLowerG0 = 2131951884;
    public static final int resIdLowerG1 = 2131951950;
    public static final int resIdLowerG2 = 2131952016;
    public static final int resIdLowerG3 = 2131952072;
    public static final int resIdLowerG4 = 2131952151;
    public static final int resIdLowerH = 2131951830;
    public static final int resIdLowerH0 = 2131951885;
    public static final int resIdLowerH1 = 2131951952;
    public static final int resIdLowerH2 = 2131952017;
    public static final int resIdLowerH3 = 2131952073;
    public static final int resIdLowerH4 = 2131952152;
    public static final int resIdLowerI = 2131951833;
    public static final int resIdLowerI0 = 2131951886;
    public static final int resIdLowerI1 = 2131951953;
    public static final int resIdLowerI2 = 2131952018;
    public static final int resIdLowerI3 = 2131952075;
    public static final int resIdLowerI4 = 2131952153;
    public static final int resIdLowerJ = 2131951834;
    public static final int resIdLowerJ0 = 2131951887;
    public static final int resIdLowerJ1 = 2131951954;
    public static final int resIdLowerJ2 = 2131952019;
    public static final int resIdLowerJ3 = 2131952076;
    public static final int resIdLowerJ4 = 2131952154;
    public static final int resIdLowerK = 2131951835;
    public static final int resIdLowerK0 = 2131951893;
    public static final int resIdLowerK1 = 2131951955;
    public static final int resIdLowerK2 = 2131952020;
    public static final int resIdLowerK3 = 2131952077;
    public static final int resIdLowerK4 = 2131952155;
    public static final int resIdLowerL = 2131951836;
    public static final int resIdLowerL0 = 2131951894;
    public static final int resIdLowerL1 = 2131951956;
    public static final int resIdLowerL2 = 2131952021;
    public static final int resIdLowerL3 = 2131952078;
    public static final int resIdLowerL4 = 2131952156;
    public static final int resIdLowerM = 2131951837;
    public static final int resIdLowerM0 = 2131951895;
    public static final int resIdLowerM1 = 2131951957;
    public static final int resIdLowerM2 = 2131952022;
    public static final int resIdLowerM3 = 2131952079;
    public static final int resIdLowerM4 = 2131952157;
    public static final int resIdLowerN = 2131951838;
    public static final int resIdLowerN0 = 2131951896;
    public static final int resIdLowerN1 = 2131951958;
    public static final int resIdLowerN2 = 2131952023;
    public static final int resIdLowerN3 = 2131952080;
    public static final int resIdLowerN4 = 2131952158;
    public static final int resIdLowerO = 2131951840;
    public static final int resIdLowerO0 = 2131951897;
    public static final int resIdLowerO1 = 2131951959;
    public static final int resIdLowerO2 = 2131952024;
    public static final int resIdLowerO3 = 2131952081;
    public static final int resIdLowerO4 = 2131952159;
    public static final int resIdLowerP = 2131951841;
    public static final int resIdLowerP0 = 2131951900;
    public static final int resIdLowerP1 = 2131951960;
    public static final int resIdLowerP2 = 2131952025;
    public static final int resIdLowerP3 = 2131952082;
    public static final int resIdLowerP4 = 2131952160;
    public static final int resIdLowerQ = 2131951842;
    public static final int resIdLowerQ0 = 2131951901;
    public static final int resIdLowerQ1 = 2131951961;
    public static final int resIdLowerQ2 = 2131952026;
    public static final int resIdLowerQ3 = 2131952083;
    public static final int resIdLowerQ4 = 2131952161;
    public static final int resIdLowerR = 2131951843;
    public static final int resIdLowerR0 = 2131951903;
    public static final int resIdLowerR1 = 2131951962;
    public static final int resIdLowerR2 = 2131952027;
    public static final int resIdLowerR3 = 2131952084;
    public static final int resIdLowerR4 = 2131952162;
    public static final int resIdLowerS = 2131951844;
    public static final int resIdLowerS0 = 2131951905;
    public static final int resIdLowerS1 = 2131951963;
    public static final int resIdLowerS2 = 2131952028;
    public static final int resIdLowerS3 = 2131952085;
    public static final int resIdLowerS4 = 2131952163;
    public static final int resIdLowerT = 2131951845;
    public static final int resIdLowerT0 = 2131951906;
    public static final int resIdLowerT1 = 2131951964;
    public static final int resIdLowerT2 = 2131952029;
    public static final int resIdLowerT3 = 2131952086;
    public static final int resIdLowerT4 = 2131952164;
    public static final int resIdLowerU = 2131951846;
    public static final int resIdLowerU0 = 2131951907;
    public static final int resIdLowerU1 = 2131951965;
    public static final int resIdLowerU2 = 2131952030;
    public static final int resIdLowerU3 = 2131952087;
    public static final int resIdLowerU4 = 2131952165;
    public static final int resIdLowerV = 2131951847;
    public static final int resIdLowerV0 = 2131951908;
    public static final int resIdLowerV1 = 2131951966;
    public static final int resIdLowerV2 = 2131952031;
    public static final int resIdLowerV3 = 2131952088;
    public static final int resIdLowerV4 = 2131952166;
    public static final int resIdLowerW = 2131951848;
    public static final int resIdLowerW0 = 2131951909;
    public static final int resIdLowerW1 = 2131951967;
    public static final int resIdLowerW2 = 2131952033;
    public static final int resIdLowerW3 = 2131952089;
    public static final int resIdLowerW4 = 2131952168;
    public static final int resIdLowerX = 2131951849;
    public static final int resIdLowerX0 = 2131951912;
    public static final int resIdLowerX1 = 2131951968;
    public static final int resIdLowerX2 = 2131952035;
    public static final int resIdLowerX3 = 2131952090;
    public static final int resIdLowerX4 = 2131952169;
    public static final int resIdLowerY = 2131951850;
    public static final int resIdLowerY0 = 2131951915;
    public static final int resIdLowerY1 = 2131951971;
    public static final int resIdLowerY2 = 2131952037;
    public static final int resIdLowerY3 = 2131952092;
    public static final int resIdLowerY4 = 2131952170;
    public static final int resIdLowerZ = 2131951851;
    public static final int resIdLowerZ0 = 2131951917;
    public static final int resIdLowerZ1 = 2131951972;
    public static final int resIdLowerZ2 = 2131952038;
    public static final int resIdLowerZ3 = 2131952093;
    public static final int resIdLowerZ4 = 2131952172;


    // the annotation creation toolbar's titles
    public static final int colorPickerTitle = R.string.color_picker_title;
    /**
     * Like colorPickerTitle, these take their values from fields of R rather than from literals.
     * Because the file has no import for it, R resolves to a type in this same package. Whether
     * callers get these values inlined, as they do the literal fields, depends on how those R
     * fields are declared.
     */
    public static final int undoTitle = R.string.undo_title;
    public static final int redoTitle = R.string.redo_title;
}
