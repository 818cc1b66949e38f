#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class path and makes R and the
# resource APK with aapt. Maven copies the AARs to target/aars and target/test-aars first.
set -e
T=$1; ROOT=$(dirname "$0"); A=$T/aar
mkdir -p "$A" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() { # aar dir, destination of its classes
  for f in "$1"/*.aar; do
    n=$(basename "$f" .aar); mkdir -p "$A/$n"; unzip -qo "$f" -d "$A/$n"
    [ -f "$A/$n/classes.jar" ] && unzip -qo "$A/$n/classes.jar" -d "$2" -x 'META-INF/*' || [ $? = 11 ]
  done
}
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" -S "$A/com.android.support.recyclerview-v7/res" -S "$A/com.android.support.support-compat/res" \
  -S "$A/fr.avianey.com.viewpagerindicator.library/res" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$T/resources.ap_" --extra-packages android.support.v7.recyclerview:android.support.compat:com.viewpagerindicator
