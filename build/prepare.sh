#!/usr/bin/env bash
# Build step run by Maven (generate-sources): copies the app's sources without the files listed in
# excluded-sources.txt, puts the classes of the unpacked aars on the class path, makes R and the
# resource package with Debian's aapt, and writes the config through which Robolectric finds them.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$top/target
framework=/usr/share/android-framework-res/framework-res.apk

# 1. sources, less the left-out list (paths under src/main/java; '#' starts a comment)
rm -rf "$out/java-src" && mkdir -p "$out/java-src"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$top/excluded-sources.txt" > "$out/excluded.lst"
tar -C "$top/src/main/java" --exclude-from="$out/excluded.lst" -cf - . | tar -C "$out/java-src" -xf -

# 2. each aar (and the apklib) unpacked; its classes (and the jars it bundles) into the compile output,
#    which starts empty each time so that no class of a left-out file stays behind
for file in "$out"/aar-files/*; do
  name=$(basename "${file%.*}")
  [ -d "$out/aars/$name" ] && continue
  mkdir -p "$out/aars/$name" && unzip -qo "$file" -d "$out/aars/$name"
  rm -f "$out/aars/$name/libs/android-support-v4.jar"   # the apklib's old copy of the support library
  for jar in "$out/aars/$name/classes.jar" "$out/aars/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/lib-classes" -x 'META-INF/*' 2>/dev/null || true
  done
done
# the apklib ships sources: the page indicator the app uses (IcsLinearLayout clashes with SDK 35's LinearLayout)
mkdir -p "$out/generated-sources/apklib/com/viewpagerindicator"
cp "$out"/aars/com.viewpagerindicator.library/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java \
  "$out/generated-sources/apklib/com/viewpagerindicator/"
rm -rf "$out/classes" && mkdir -p "$out/classes" && cp -a "$out/lib-classes/." "$out/classes/"

# 3. resources: the app's res and each library's res, R for the app and every library package
res_args=(-S "$top/src/main/res")
packages=()
for dir in "$out"/aars/*/; do
  [ -d "$dir/res" ] || continue
  res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
assets_args=()
[ -d "$top/src/main/assets" ] && assets_args=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets_args[@]}" \
  --extra-packages "$extra" -I "$framework" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

# 4. where Robolectric finds the resources and the manifest
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$top/src/main/AndroidManifest.xml" | head -n 1)
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=$app_pkg
PROPS
