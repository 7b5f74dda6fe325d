#!/usr/bin/env bash
# Run by the pom at generate-sources: Maven puts no AAR on a class path, so this unpacks each
# AAR's classes into the class output, makes R with Debian's aapt from the app's and the AARs'
# resources, compiles R, and tells Robolectric where the manifest and the resource apk are.
# Usage: android-resources.sh <folder of the copied AARs> <build folder>
set -euo pipefail
aars=$1
target=$2
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes
unpacked=$target/aar
gen=$target/generated-sources/r
mkdir -p "$classes" "$unpacked" "$gen"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 rejects <id name="..."/> in values; it takes the older <item type="id" .../>.
    find "$dir/res" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

rm -f "$classes/META-INF/MANIFEST.MF"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_"
find "$gen" -name R.java -print0 | xargs -0 javac --release 8 -d "$classes"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=obrilor.com.vpnsettingsshortcut
PROPS
