#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
# 1. Unzips every AAR listed in $AARS (':'-separated, written by dependency:build-classpath):
#    classes.jar + libs/*.jar -> $CLASSES_DIR (main compile + test classpath), res/ -> aapt input.
# 2. Unzips classes.jar of every AAR listed in $TEST_AARS -> $TEST_CLASSES_DIR.
# 3. aapt v1: app res + AAR res -> R.java for the app and every AAR package with a non-empty R.txt,
#    and the binary resources apk that Robolectric loads.
# 4. Writes com/android/tools/test_config.properties (Robolectric's build-system API) to $TEST_CLASSES_DIR.
set -euo pipefail
: "${BUILD_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${GEN_DIR:?}" "${MANIFEST:?}" "${RES_DIR:?}"
[ -d "${ASSETS_DIR:-}" ] || ASSETS_DIR=""
AAPT="${AAPT:-aapt}"
# true: rewrite two aapt2-only constructs in AAR values XML so aapt v1 accepts newer AndroidX
# (lifecycle >= 2.3, savedstate >= 1.1 use <id name=../>; constraintlayout 2.x puts format= on android: attrs)
AAPT1_REWRITE="${AAPT1_REWRITE:-false}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AARS="$(cat "${AARS_FILE:?}" 2>/dev/null || true)"
TEST_AARS="$(cat "${TEST_AARS_FILE:?}" 2>/dev/null || true)"
APK="$BUILD_DIR/resources.ap_"
EXPLODED="$BUILD_DIR/aars/exploded"

command -v "$AAPT" >/dev/null || { echo "aapt not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install android-framework-res? it comes with aapt)" >&2; exit 1; }

# unzip exits 11 when an optional pattern (libs/*.jar, res/*) matches nothing: that is fine
unzip_opt() { unzip -qq -o "$@" 2>/dev/null || [ $? -eq 11 ]; }

# Start from empty output dirs (this runs before compile): no stale AAR classes after a version change.
rm -rf "$CLASSES_DIR" "$TEST_CLASSES_DIR" "$EXPLODED" "$GEN_DIR"
mkdir -p "$CLASSES_DIR" "$TEST_CLASSES_DIR" "$EXPLODED" "$GEN_DIR"

# reslib shares this module's resources: one set of resources, two R classes
res_args=(); packages="com.fenralia.app.reslib:"; i=0
IFS=':' read -r -a aar_list <<< "$AARS"
for aar in "${aar_list[@]}"; do
  [ -n "$aar" ] || continue
  i=$((i + 1)); dir="$EXPLODED/$i-$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip_opt "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip_opt "$jar" -x 'META-INF/MANIFEST.MF' -d "$CLASSES_DIR"; fi
  done
  # the old support library (Glide 4.6.1 loads its classes) redefines AndroidX attributes: classes only
  if [ -d "$dir/res" ] && [[ "$aar" != */com/android/support/* ]]; then
    res_args+=(-S "$dir/res")
    if [ "$AAPT1_REWRITE" = true ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    fi
  fi
  if [ -s "$dir/R.txt" ]; then   # library code references its own R class
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    packages="$packages${pkg}:"
  fi
done

IFS=':' read -r -a test_aar_list <<< "$TEST_AARS"
for aar in "${test_aar_list[@]}"; do
  [ -n "$aar" ] || continue
  tmp="$EXPLODED/test-$(basename "$aar" .aar)"
  mkdir -p "$tmp"
  unzip_opt "$aar" classes.jar 'libs/*.jar' -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip_opt "$jar" -x 'META-INF/MANIFEST.MF' -d "$TEST_CLASSES_DIR"; fi
  done
done

# First -S wins on conflicts: app res first, then AARs in Maven's dependency order.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$RES_DIR" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  ${packages:+--extra-packages "$packages"} \
  ${ASSETS_DIR:+-A "$ASSETS_DIR"} \
  -J "$GEN_DIR" -F "$APK"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
mkdir -p "$TEST_CLASSES_DIR/com/android/tools"
cat > "$TEST_CLASSES_DIR/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS
echo "android-prep: ${#aar_list[@]} AARs (+${#test_aar_list[@]} test), R for $app_pkg:$packages -> $APK"
