#!/bin/bash
# Unpacks the AndroidX/Material aars into target/classes, compiles res/ with Debian's aapt into R
# and target/resources.ap_, and tells Robolectric where the app's manifest and resources are.
set -e
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
S=""; P=""
for f in $T/aar/*.aar; do
  d=${f%.aar}; mkdir -p $d && unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  # Debian's aapt reads only the older <item type="id"> form of an id declaration
  [ -f $d/res/values/values.xml ] && sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' $d/res/values/values.xml
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -S res $S --extra-packages ${P#:} \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.obtemex.palavreando\n' \
  "$PWD/AndroidManifest.xml" "$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
