#!/usr/bin/env bash
# Run by the Maven build from target/: unpacks the AARs that Maven copied into aar/main and
# aar/test, puts their classes on the main and test class paths, and has Debian's aapt make R
# (for this app, the common library and the support libraries) and the resource apk that
# Robolectric reads through com/android/tools/test_config.properties.
set -e
base=$(cd .. && pwd)
res="" packages=co.bribetor.mobilecommonlib
for scope in main test; do
    dest=classes; [ $scope = test ] && dest=test-classes
    for aar in aar/$scope/*.aar; do
        dir=aar/x/$(basename "$aar" .aar)
        mkdir -p "$dir" "$dest"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
        if [ $scope = main ] && [ -d "$dir/res/values" ]; then
            res="$res -S $dir/res"
            packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
        fi
    done
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
END
