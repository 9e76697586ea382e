#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aars, puts the app's
# AAR classes into target/classes, and has Debian's aapt make R and the resource apk.
set -eu
cd "$(dirname "$0")"
res=() packages=()
for aar in target/aars/*/*.aar; do
    dir=target/aar/$(basename "$(dirname "$aar")")/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # Test AARs stay apart: surefire takes their classes.jar, and the app's resources need none of them.
    [[ $aar == target/aars/app/* ]] || continue
    unzip -qo "$dir/classes.jar" -d target/classes
    if [[ -n $(ls -A "$dir/res" 2>/dev/null) ]]; then
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$extra" -F target/resources.ap_
