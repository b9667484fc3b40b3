#!/usr/bin/env bash
# Called by Maven in generate-sources (see pom.xml). Unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes into target/classes, compiles the app's and the
# libraries' resources with Debian's aapt (R classes and target/resources.ap_), writes
# Robolectric's test_config.properties and the top-level class com.quamedex.yjhtub.kbdwry.R$id.
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$(pwd)
T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages of the stand-ins under stubs/ that read an R of their own.
STUB_PACKAGES="org.litepal"

mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # Debian's aapt does not know the short form <id name="x"/>.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*'
    done
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(printf '%s:' "${packages[@]}")$STUB_PACKAGES
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
mkdir -p "$BASE/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$BASE/src/main/assets" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$extra"

# The code names com.quamedex.yjhtub.kbdwry.R$id as a class: a top-level class of that name
# holds the same ids as jzfd.wbji.kbdwry.R.id.
R=$T/generated-sources/r/jzfd/wbji/kbdwry/R.java
mkdir -p "$T/generated-sources/r/com/quamedex/yjhtub/kbdwry"
{
  echo 'package com.quamedex.yjhtub.kbdwry;'
  echo
  echo 'public final class R$id {'
  sed -n '/public static final class id {/,/^    }/p' "$R" | sed '1d;$d'
  echo '}'
} > "$T/generated-sources/r/com/quamedex/yjhtub/kbdwry/R\$id.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=jzfd.wbji.kbdwry
EOF
