#!/usr/bin/env bash
# Lays out what the Maven build of the app compiles and tests against, in build/android:
#   libs.jar          the classes of every AAR (and plain jar) that android/pom.xml names
#   test-libs.jar     androidx.test:monitor's classes, which Robolectric needs at test time
#   gen/              R.java for the app, com.BribeNor.removebg and each library package
#   resources.ap_     the resource package that Robolectric reads
#   test-config/      com/android/tools/test_config.properties pointing Robolectric at it
# Run from anywhere; Maven runs it too (see pom.xml), but it must run once before Maven resolves
# the system-scope jars, so the README's command runs it first.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
out=build/android
rm -rf "$out"
mkdir -p "$out"/deps "$out"/aar "$out"/classes "$out"/test-classes "$out"/gen "$out"/test-config/com/android/tools

mvn -q -B -f android/pom.xml dependency:copy-dependencies -Dmdep.prependGroupId=true -DoutputDirectory="$root/$out/deps"

res_args=()
packages=(com.BribeNor.removebg)
for lib in "$out"/deps/*; do
  name=$(basename "$lib"); name=${name%.*}
  classes="$out/classes"
  [[ $name == *.monitor-* ]] && classes="$out/test-classes"
  if [[ $lib == *.jar ]]; then
    unzip -qo "$lib" -x 'META-INF/*' -d "$classes"
    continue
  fi
  dir="$out/aar/$name"
  unzip -qo "$lib" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Debian's aapt (v1) rejects <id name="x"/> and the API 31 attribute android:lStar.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
(cd "$out/classes" && jar cf ../libs.jar .)
(cd "$out/test-classes" && jar cf ../test-libs.jar .)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/gen" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$out/test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$root/$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.ZALVATO.VideoWatermark
EOF
