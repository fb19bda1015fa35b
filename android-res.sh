#!/bin/sh
# Run by Maven in generate-sources: puts the classes of the AARs that copy-dependencies left in
# target/aar into target/classes and makes R for the app and the AARs with Debian's aapt.
set -e
cd target
mkdir -p classes generated-sources/r aar-x
res=""; pkgs=""
for aar in aar/*.aar; do
  x=aar-x/$(basename "$aar" .aar)
  rm -rf "$x"; unzip -q -o "$aar" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d classes; fi
  done
  if [ -n "$(ls "$x"/res 2>/dev/null)" ]; then
    res="$res -S $x/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x"/AndroidManifest.xml)"
  fi
done
rm -rf classes/META-INF
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -F resources.ap_
