#!/usr/bin/env bash
# Run by the pom in generate-sources, after the AARs are copied to target/aars. Unpacks each AAR,
# puts its classes on the class path (target/classes), links the AARs' and the app's resources
# with Debian's aapt2 into R and target/android/resources.ap_, and tells Robolectric where the
# manifest and the resource package are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$base/target
work=$out/android
rm -rf "$work"
mkdir -p "$work/flat" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

inputs=()
packages=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/aar/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqn "$jar" -x 'META-INF/*' -d "$out/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
        inputs+=("$work/flat/$name.zip")
    fi
    # androidx.cardview's R is kept in src/main/java with its fixed ids.
    if [ -s "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ "$package" = androidx.cardview ] || packages+=("$package")
    fi
done

aapt2 compile --dir "$base/src/main/res" -o "$work/flat/app.zip"
aapt2 link -o "$work/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay "${inputs[@]}" \
    -R "$work/flat/app.zip" --java "$out/generated-sources/r" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=com.ralsavel.wallixwallpapers
EOF
