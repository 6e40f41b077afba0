#!/usr/bin/env bash
# Compiles src/main/res + the res/ of every unpacked AAR with Debian's aapt (v1):
#  - R.java for the app package and, via --extra-packages, for every AAR package
#  - a resource APK (resources.arsc + compiled XML) that Robolectric loads
# Usage: tools/aapt.sh <basedir> <builddir> <java.home>   (called by maven-antrun-plugin)
set -euo pipefail
BASE=$1
BUILD=$2
JAR=$3/bin/jar
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$BUILD/aar
GEN=$BUILD/generated-sources/r
OUT=$BUILD/robolectric

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unpack each AAR copied by maven-dependency-plugin into its own directory
rm -rf "$AARS"
mkdir -p "$AARS"
for f in "$BUILD"/aar-files/*.aar; do
  d="$AARS/$(basename "$f" .aar)"
  mkdir -p "$d"
  (cd "$d" && "$JAR" xf "$f")
done
# copy-dependencies runs again next build: dropping the copies keeps a changed version from leaving a stale AAR behind
rm -rf "$BUILD/aar-files"
# aapt v1 rejects a format on an android: attr inside declare-styleable (constraintlayout 2.x does that)
find "$AARS" -path '*/res/values*/*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +

args=(-S "$BASE/src/main/res")
pkgs=()
# sorted for a stable order; app res comes first and wins over library res
for dir in $(ls -d "$AARS"/*/ | sort); do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
  fi
done
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")

pkgs+=("com.payu.upisdk")  # two base activities read com.payu.upisdk.R.string.app_name: aapt makes that R from the app's own resources
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN" "$OUT"
mkdir -p "$GEN" "$OUT"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${args[@]}" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
echo "aapt: $(( ${#args[@]} / 2 )) res dirs, R classes for com.gartator.app + ${#pkgs[@]} library packages"
