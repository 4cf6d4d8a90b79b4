#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs copied under target/aar, puts their classes on
# the main (target/classes) and test (target/test-classes) class paths, and has Debian's aapt make R
# for the app and the support libraries, and the packaged resources that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
res=()
for scope in main test; do
    classes=target/classes
    [ "$scope" = test ] && classes=target/test-classes
    mkdir -p "$classes"
    for aar in $(find target/aar/$scope -name '*.aar' | sort); do
        dir=target/aar-unpacked/$scope/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
        [ "$scope" = main ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.transition \
    -J target/generated-sources/r \
    -F target/uipack.ap_
