#!/usr/bin/env bash
# Maven has no Android plugin here: unpack the AARs' classes onto the class paths, compile the
# resources with Debian's aapt (library R classes and the resource table Robolectric reads).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-res $T/generated-sources/r

unpack() { # aar, destination classes dir
  local x; x=$(mktemp -d)
  unzip -qo "$1" 'classes.jar' 'libs/*.jar' -d "$x" 2>/dev/null || true
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2" || true; fi
  done
  rm -rf "$x"
}

resargs=()
packages=()
for aar in $T/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  if [ -f "$T/aars/main/$name.aar" ]; then unpack "$aar" $T/classes; else unpack "$aar" $T/test-classes; continue; fi
  d=$T/aar-res/$name
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  if [ -d "$d/res" ]; then
    # aapt 1 knows neither <id name=".."/> items nor android:lStar
    { grep -rl -e '<id name=' -e 'lStar' "$d/res" || true; } | while read -r f; do
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /android:lStar/d' "$f"
    done
    resargs+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ "$pkg" != androidx.viewpager ]; then packages+=("$pkg"); fi
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
# the app's R and androidx.viewpager's R are committed
rm -f $T/generated-sources/r/org/selnotec/messenger/R.java $T/generated-sources/r/androidx/viewpager/R.java

mkdir -p $T/test-classes/com/android/tools $T/assets
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=org.selnotec.messenger
EOF
