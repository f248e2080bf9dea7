#!/usr/bin/env bash
# The Android part of the build that Maven does not do (run by the pom in generate-sources):
# puts each unpacked AAR's classes on the class path (target/classes), links the app's, Capacitor's
# and the AARs' res with Debian's aapt into the resource file that Robolectric loads, and writes R
# for the packages that have no R.java in src/main/java.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
CAP=node_modules/@capacitor/android/capacitor/src/main
[ -d "$CAP" ] || { echo "run npm ci first: $CAP is missing" >&2; exit 1; }

mkdir -p "$T/classes" "$T/generated-sources/aapt" "$T/assets"
res=(-S src/main/res -S "$CAP/res")
packages=com.getcapacitor.android:com.adyen.threeds2
for file in "$T"/aar/*.aar; do
  aar=${file%.aar}/
  if [ ! -d "$aar" ]; then
    unzip -qo "$file" -d "$aar"
    # aapt reads ids declared as <item type="id">, not the newer <id> tag
    find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
  fi
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  # R only for libraries whose code reads resources
  if [ -s "$aar/R.txt" ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  fi
done

cp -r "$CAP/assets/." src/main/assets/. "$T/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A "$T/assets" \
  -I "$T/aapt/android-all-14.jar" --extra-packages "$packages" \
  -F "$T/resources.ap_" -J "$T/generated-sources/aapt"

# The R classes that the source holds stay as they are
(cd src/main/java && find . -name R.java) | while read -r r; do rm -f "$T/generated-sources/aapt/$r"; done

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.soldavik.app
PROPS
