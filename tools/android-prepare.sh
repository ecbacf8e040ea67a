#!/usr/bin/env bash
# Does for a Maven build what the Android Gradle plugin would do before compiling:
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}-files,
#     and unzips their classes.jar (+ libs/*.jar) into target/classes or target/test-classes,
#     the one place both kotlinc and javac (and Surefire) already read;
#  2. runs Debian's aapt (v1, from package `aapt`) over src/main/res + every AAR's res/ against
#     Debian's API-29 framework-res.apk: R.java for the app package and (--extra-packages) for
#     every library package, plus target/resources.ap_ (resources.arsc + compiled XML);
#  3. writes com/android/tools/test_config.properties so Robolectric (binary resources mode)
#     finds the manifest, the .ap_ and the assets.
# Usage: tools/android-prepare.sh <basedir> <app package>
# (the recipe of ../shared/android-build.md, plus the extra R package app.resources)
set -euo pipefail

BASE="${1:?basedir}"
PKG="${2:?app package}"
T="$BASE/target"
A="$T/aar"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
GEN="$T/generated-sources/aapt"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

# $1: dir of copied .aar files, $2: where to extract them, $3: class output dir
unpack_aars() {
  local files="$1" out="$2" classes="$3" f n d j
  mkdir -p "$out" "$classes"
  [ -d "$files" ] || return 0
  for f in "$files"/*.aar; do
    [ -e "$f" ] || continue
    n="$(basename "$f" .aar)"
    d="$out/$n"
    if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
      rm -rf "$d" && mkdir -p "$d"
      unzip -qo "$f" -d "$d"
      if [ -d "$d/res" ]; then
        # aapt v1 does not know aapt2's <id name="x"/> shorthand ("Found tag id where item is expected")
        find "$d/res" -path '*/values*' -name '*.xml' -exec \
          sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      fi
      touch "$d/.unpacked"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$classes"
    done
  done
  # no module descriptors / multi-release parts: they would make javac treat the output as a module
  rm -rf "$classes/module-info.class" "$classes/META-INF/versions"
}

# class output is rebuilt from scratch each time (kapt, §16)
rm -rf "$T/classes" "$T/test-classes" "$T/generated-sources/kapt" "$T/generated-sources/kaptKotlin" "$T/kaptStubs" "$T/maven-status"
unpack_aars "$A/main-files" "$A/main" "$T/classes"
unpack_aars "$A/test-files" "$A/test" "$T/test-classes"

# Resource dirs: the app first (highest priority), then each library.
RES_ARGS=()
[ -d "$BASE/src/main/res" ] && RES_ARGS+=(-S "$BASE/src/main/res")
for d in "$A"/main/*/res; do [ -d "$d" ] && RES_ARGS+=(-S "$d"); done

# One R class per library package (the package attribute of each AAR's manifest).
EXTRA="$(for m in "$A"/main/*/AndroidManifest.xml; do
           sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1
         done | grep -v "^$PKG\$" | sort -u | paste -sd: -)"
# app.resources.ViewIds reads its ids from an R of its own package
EXTRA="app.resources${EXTRA:+:$EXTRA}"

# Assets: the app's and every library's, merged into one dir.
ASSETS="$T/merged-assets"
rm -rf "$ASSETS" && mkdir -p "$ASSETS"
for d in "$A"/main/*/assets "$BASE/src/main/assets"; do [ -d "$d" ] && cp -R "$d"/. "$ASSETS"/; done

rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" \
  -A "$ASSETS" \
  -J "$GEN" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"

# Robolectric reads this from the test class path (binary resources mode).
CFG="$T/test-classes/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
