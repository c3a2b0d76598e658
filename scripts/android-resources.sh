#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied to target/aars, puts their classes
# on the class path (target/classes) and makes R with Debian's aapt over src/main/res and each AAR's res.
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-target}
aars="$out/aars"
mkdir -p "$out/classes" "$out/generated-sources/r" "$aars/x"
res_args=()
packages="com.renvenix.golo3.lib:com.renvenix.golo3.business:com.chad.library"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/x/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  mark="$out/classes/.aar-$name"
  if [ -f "$dir/classes.jar" ] && [ ! -f "$mark" ]; then
    unzip -q -o "$dir/classes.jar" -d "$out/classes" && touch "$mark"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$packages"
# Where Robolectric finds the manifest, resources and assets of this build.
cfg="$out/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$out" && pwd)/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.renvenix.golo3
CFG
