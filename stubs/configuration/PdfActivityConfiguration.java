package configuration;

import android.content.Context;

import features.ShareFeatures;

/**
 * Stand-in for the PDF viewer's activity configuration and its builder (the PDF SDK is not
 * served). It keeps the title, which the stand-in viewer shows; every other switch is accepted
 * and has no effect in the stand-in.
 */
public final class PdfActivityConfiguration {

    private final String title;

    PdfActivityConfiguration(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public static final class Builder {

        private String title;

        public Builder(Context context) {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public PdfActivityConfiguration build() {
            return new PdfActivityConfiguration(title);
        }

        /**
         * Unlike the SDK's builder, whose built configuration keeps scroll direction, fit mode,
         * layout mode, theme mode and share features and reports them through its getters, these
         * calls drop their argument, so build() here carries only the title.
         */
        public Builder scrollDirection(PageScrollDirection scrollDirection) { return this; }
        public Builder fitMode(PageFitMode fitMode) { return this; }
        public Builder layoutMode(PageLayoutMode layoutMode) { return this; }
        public Builder themeMode(ThemeMode themeMode) { return this; }
        public Builder enabledShareFeatures(ShareFeatures shareFeatures) { return this; }
        public Builder B(boolean enabled) { return this; }
        public Builder v(boolean enabled) { return this; }
        public Builder A() { return this; }
        public Builder c() { return this; }
        public Builder d() { return this; }
        public Builder e() { return this; }
        public Builder f() { return this; }
        public Builder g() { return this; }
        public Builder h() { return this; }
        public Builder i() { return this; }
        public Builder j() { return this; }
        public Builder k() { return this; }
        public Builder l() { return this; }
        public Builder m() { return this; }
        public Builder n() { return this; }
        public Builder p() { return this; }
        public Builder q() { return this; }
        public Builder r() { return this; }
        public Builder s() { return this; }
    }
}
