#!/bin/bash
# Unpacks the AAR libraries, puts their classes on the class path and makes R for the app and for
# every library package, with the resource apk and the test_config.properties Robolectric reads.
set -e
shopt -s nullglob
T=target
JAR=$(command -v jar || echo "$(dirname "$(readlink -f "$(command -v java)")")/jar")
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for f in $T/aars/*.aar; do
    d=$T/aar/$(basename $f .aar)
    mkdir -p $d && (cd $d && $JAR xf ../../aars/$(basename $f))
    for j in $d/classes.jar $d/libs/*.jar; do
        [ -f $j ] && (cd $T/classes && $JAR xf ../../$j)
    done
done
# aapt v1 rejects a format declared again on android: attrs.
sed -i -E 's/<attr format="[^"]*" name="(android:[A-Za-z]+)"/<attr name="\1"/g' $T/aar/*/res/values/values.xml
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/*/AndroidManifest.xml | sort -u | paste -sd:)
res=$(for d in $T/aar/*/res; do echo "-S $d"; done)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages $packages \
    -J $T/generated-sources/r -F $T/app.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dorteto.android
PROPS
