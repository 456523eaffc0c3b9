#!/usr/bin/env bash
# The Android part of the build, run by Maven in generate-sources:
# unpacks the AARs that Maven copied to target/aars, puts their classes where javac and the tests
# read them, makes R and the resource apk with Debian's aapt, compiles native-lib with gcc, and writes
# the test_config.properties that Robolectric reads.
#   $1 target directory   $2 framework-res.apk   $3 java.home
set -euo pipefail
target=$1 framework=$2 javahome=$3
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" \
    "$target/generated-sources/r" "$target/native"

res_args=() packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    # Robolectric's own AARs (androidx.test) belong to the tests, the rest to the app.
    case "$name" in androidx.*) classes="$target/test-classes" ;; *) classes="$target/classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # unzip says 11 (and a caution) for a jar that holds nothing but META-INF.
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

gcc -shared -fPIC -O2 -I"$javahome/include" -I"$javahome/include/linux" \
    src/main/c/native-lib.c -o "$target/native/libnative-lib.so"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.driver.mobility.paya
EOF
