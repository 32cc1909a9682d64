#!/usr/bin/env bash
# Puts every AAR's classes on the class path, makes R for the app and each AAR package with Debian's
# aapt, the resources APK that Robolectric loads, and the test configuration that names it.
set -euo pipefail
framework=$1
target=target
gen=$target/generated-sources/r
rm -rf "$target/aar" "$gen"
mkdir -p "$target/aar" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# The manifest's package is the application id; the app's R stays in com.welrelor.core.
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  --custom-package com.welrelor.core --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I "$framework" -F "$target/resources.ap_"
root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.welrelor.core
PROPS

# The stand-in for the native text engine (stubs/native): the five libraries TextInputAPI loads, built
# for this machine into target/native (on the tests' java.library.path).
jdk=${JAVA_HOME:-}
[ -f "$jdk/include/jni.h" ] || jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$target/native"
for lib in blmc sentry prediction thai; do
  gcc -shared -fPIC -o "$target/native/lib$lib.so" stubs/native/empty.c
done
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
  -o "$target/native/libtextinput.so" stubs/native/textinput.c -lpthread
