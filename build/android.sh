#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) onto the class path and has aapt make R and the resource table.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x; mkdir -p $t/aar-x $t/classes $t/generated-sources/r
ress=(); pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*'; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && ress+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.io.emojicon)  # the emoji stand-in in stubs/ reads its own R
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m ${APP_DEBUGGABLE:+--debug-mode} --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${ress[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  ${extra:+--extra-packages "$extra"}
# Kotlin reads the libraries' classes from a jar (see pom.xml).
(cd $t/classes && jar cf ../aar-classes.jar .)
