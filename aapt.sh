#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs copied into $1 (their classes into
# target/classes), then has Debian's aapt make R.java for the app and for each library with
# resources, and target/resources.ap_ (resources and assets) for Robolectric.
set -euo pipefail
aars=$1
res=(-S src/main/res)
packages=()
mkdir -p target/classes target/generated-sources/r
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
