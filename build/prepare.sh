#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aars and target/test-aars, then has Debian's aapt make R from src/main/res and the
# AARs' res/, the payment module's R2 (ButterKnife's copy of R) and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar $t/generated-sources/r
res=()
pkgs=""
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  if [ ! -f "$d.done" ] || [ "$aar" -nt "$d.done" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ ! -f "$jar" ] || unzip -qq -o "$jar" -d $t/classes -x 'META-INF/*' || [ $? -eq 11 ]
    done
    touch "$d.done"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
for aar in $t/test-aars/*.aar; do
  [ -f "$t/aars/$(basename "$aar")" ] && continue
  tmp=$(mktemp -d)
  unzip -q -o "$aar" classes.jar -d "$tmp"
  unzip -qq -o "$tmp/classes.jar" -d $t/test-classes -x 'META-INF/*' || [ $? -eq 11 ]
  rm -rf "$tmp"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "${pkgs#:}:com.milalor.tigo.payment:com.dorvetec.ui:com.pushwoosh"
p=$t/generated-sources/r/com/milalor/tigo/payment
sed 's/public final class R {/public final class R2 {/' $p/R.java > $p/R2.java
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/resources.ap_
PROPS
