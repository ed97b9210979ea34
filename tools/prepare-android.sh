#!/bin/bash
# Build step run by Maven in generate-sources (see pom.xml): Maven puts no AAR on a class path, so
# this unzips each AAR that maven-dependency-plugin copied into target/aar, puts its classes into
# target/classes (test-only AARs into target/test-classes), runs Debian's aapt over the app's and the
# AARs' resources to make R classes and target/resources.ap_, and writes the config that tells
# Robolectric where the manifest and the resources are.
set -e
TARGET="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$TARGET/aar-unpacked" "$TARGET/generated-sources/r"

RES_ARGS=()
PACKAGES="com.module.modulebase"
for aar in "$TARGET"/aar/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$TARGET/aar-unpacked/$name"
    case "$name" in
        androidx.test.*) out="$TARGET/test-classes" ;;
        *) out="$TARGET/classes" ;;
    esac
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
        done
        touch "$dir/.done"
    fi
    # androidx is here only for ImmersionBar's overloads; its resources clash with the support library's.
    case "$name" in androidx.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
    fi
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
done

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_" \
    --extra-packages "$PACKAGES"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=com.quataro.zhuansong
PROPS
