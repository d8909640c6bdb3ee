#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs copied to target/aar on the class
# path, links the app's and the libraries' resources with Debian's aapt (R classes and
# target/resources.ap_) and tells Robolectric where they are.
set -e
t=target
res=()
for aar in $t/aar/*.aar; do
  dir=$t/aar-x/$(basename "$aar" .aar)
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
  done
  case $(basename "$aar") in com.android.support.*) ;; *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
done
mkdir -p $t/generated-sources/r $t/classes/com/android/tools
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages androidx.appcompat:androidx.core:android.support.compat:com.google.android.gms.base:com.google.android.gms.common:com.tmall.ultraviewpager
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.Sky.line.FaceLockScreenPrank
PROPS
