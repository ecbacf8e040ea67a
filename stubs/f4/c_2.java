package f4;

import android.content.Context;

/**
 * Stand-in for the PDF viewer's activity configuration and its builder (the PDF SDK is not
 * served). It keeps the title, which the stand-in viewer shows; every other switch is accepted
 * and has no effect in the stand-in.
 */
public final class c_2 {

    private final String title;

    c_2(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public static final class a_2 {

        private String title;

        public a_2(Context context) {
        }

        public a_2 D(String title) {
            this.title = title;
            return this;
        }

        public c_2 a() {
            return new c_2(title);
        }

        public a_2 w(i4.c_2 scrollDirection) { return this; }
        public a_2 o(i4.a_2 fitMode) { return this; }
        public a_2 t(i4.b_2 layoutMode) { return this; }
        public a_2 C(p4.b_2 themeMode) { return this; }
        public a_2 y(n4.a_2 shareFeatures) { return this; }
        public a_2 B(boolean enabled) { return this; }
        public a_2 v(boolean enabled) { return this; }
        public a_2 A() { return this; }
        public a_2 c() { return this; }
        public a_2 d() { return this; }
        public a_2 e() { return this; }
        public a_2 f() { return this; }
        public a_2 g() { return this; }
        public a_2 h() { return this; }
        public a_2 i() { return this; }
        public a_2 j() { return this; }
        public a_2 k() { return this; }
        public a_2 l() { return this; }
        public a_2 m() { return this; }
        public a_2 n() { return this; }
        public a_2 p() { return this; }
        public a_2 q() { return this; }
        public a_2 r() { return this; }
        public a_2 s() { return this; }
    }
}
