#!/bin/sh
# Called by the pom in generate-sources: opens each AAR that Maven copied to target/aar-files,
# puts its classes where javac and surefire look (they can't read an AAR), and has Debian's aapt
# build R (the app's and each library's) and the resource package from the app's and the AARs' res.
set -e
cd "$1"
classes="$2"
framework="$3"
res=""
pkgs=""
for f in aar-files/*.aar; do
  d="aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" "$classes"
    (cd "$d" && jar xf "../../$f")
    [ ! -f "$d/classes.jar" ] || (cd "$classes" && jar xf "$OLDPWD/$d/classes.jar")
  fi
  [ ! -d "$d/res" ] || res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I "$framework" -F resources.ap_ --extra-packages "${pkgs#:}"
