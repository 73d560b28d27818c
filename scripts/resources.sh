#!/bin/bash
# Unpacks the AARs that Maven copied to <build dir>/aar, puts their classes on the class path and
# makes every R class and the resource package (resources.ap_) that Robolectric reads, with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=()
PKGS=com.ixmelia.richface.shared
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
  # The res/ of AndroidX-era AARs clashes with support-compat 28 in aapt: their classes stay, their res/ does not.
  # WorkManager's res/ (four bools its initialisation reads) does not clash, and is kept.
  case "$name" in androidx.work.*) ;; androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$PKGS" "${ASSETS[@]}" -F "$T/resources.ap_"
ABS=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$ABS/$T/resources.ap_
android_merged_assets=$ABS/src/main/assets
android_merged_manifest=$ABS/src/main/AndroidManifest.xml
android_custom_package=com.ixmelia.richface.delta
PROPS
