#!/usr/bin/env bash
# Joins the AARs to the build: their classes go on the class path, their resources and the app's
# go through Debian's aapt, which writes R for every package and the resource package Robolectric reads.
# Arguments: the app's AAR files and the test AAR files, each list ':'-joined (from Maven).
set -euo pipefail
cd "$(dirname "$0")/.."
target="$PWD/target"
gen="$target/generated-sources/r"
rm -rf "$target/aars" "$gen"
mkdir -p "$target/aars" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

n=0
res=()
packages=()
unpack() { # aar, folder its classes go to
    n=$((n + 1))
    local dir="$target/aars/$n"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    rm -f "$2/META-INF/MANIFEST.MF"
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
}
IFS=: read -ra app <<< "${1:-}"
for aar in "${app[@]}"; do unpack "$aar" "$target/classes"; done
IFS=: read -ra tests <<< "${2:-}"
for aar in "${tests[@]}"; do unpack "$aar" "$target/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=air.com.eyesaac.buddhadhamma
PROPS
