#!/usr/bin/env bash
# Unpacks the androidx AARs that Maven copied (target/aar-main, target/aar-test) into target/classes
# and target/test-classes, then compiles the app's resources and theirs with Debian's aapt into
# target/resources.ap_. The libraries' R classes go to target/generated-sources/aapt; aapt's own R
# for com.ixrorix.lkkj is dropped, since the committed R.java is the app's R.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=target/generated-sources/aapt
rm -rf target/aar-unpacked "$gen"
mkdir -p "$gen" target/aar-unpacked target/classes target/test-classes
res=()
packages=()
for kind in main test; do
  out=target/classes
  [ "$kind" = test ] && out=target/test-classes
  for aar in target/aar-"$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=target/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    [ "$kind" = main ] || continue
    if [ -d "$dir/res" ]; then
      # aapt v1 reads no <id name="x"/> (aapt2's form).
      { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g'
      res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
rm -rf "$gen/com/ixrorix"
