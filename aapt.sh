#!/usr/bin/env bash
# Run by Maven at generate-sources: puts each AAR's classes on the class path and has Debian's aapt
# make R for the app and every AAR package, and the resource APK that Robolectric reads.
set -euo pipefail
t=target; res=(-S src/main/res); pkgs=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aar/$scope/*.aar; do
    [ $scope = test ] && [ -f $t/aar/main/$(basename "$aar") ] && continue
    d=$t/aar/x/$(basename "$aar" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out; done
    [ $scope = main ] && [ -d "$d/res" ] || continue
    # aapt v1 reads neither <id name=..> tags nor format= on android: attributes.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res+=(-S "$d/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  done
done
# Ids that material's layouts refer to as @id/ without declaring them.
mkdir -p $t/aar/ids/values
echo '<resources><item type="id" name="material_clock_period_am_button"/>'\
'<item type="id" name="material_timepicker_ok_button"/></resources>' > $t/aar/ids/values/ids.xml
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml "${res[@]}" -S $t/aar/ids -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.app.EdugorillaTest1
P
