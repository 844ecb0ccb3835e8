#!/bin/bash
# Links the app's resources with every AAR's; writes R for the app and each library package.
set -e
T=target; A=target/android-libs/aar
RES="-S src/main/res"; PKGS=""
for d in $A/*/; do
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); [ -n "$p" ] && PKGS="$PKGS:$p"
done
mkdir -p $T/generated-sources/r $T/classes/com/android/tools
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -A src/main/assets $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "com.valritor.android" > $T/classes/com/android/tools/test_config.properties
